/*
 * Grid layout manager that, when the classify view has a UI config asking for auto height,
 * stretches the view to fit its content. After the normal grid measure it walks every adapter
 * position. It measures one child per grid row plus each section title, and adds their heights and
 * vertical margins into the view's lastMaxBottomPos. The larger of that sum and the default height
 * becomes the measured height. The row counter and the sum live on the view, so zeroing
 * lastMaxBottomPos makes the next measure recompute them.
 */
package app.gamesdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.GameInfoClassifyView;

public class ClassifyLayoutManager extends GridLayoutManager {
    private static final String TAG = "solremex";

    public final GameInfoClassifyView view;

    public ClassifyLayoutManager(GameInfoClassifyView view, Context context, int spanCount) {
        super(context, spanCount);
        this.view = view;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler,
                          @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        Log.i(TAG, "autoHeight : " + (view.muiConfig != null && view.muiConfig.isAutoHeight()));
        // 不设置 UIConfig 则不生效
        // 设置后若是需要自适应高度，但是计算高度小于 RecyclerView 默认高度，则仍然保持 RV 的默认高度
        // 这里使计算高度大于默认高度时，选择包裹内容的高度即可，而保持scroll走向、宽度（横向滚动则需要修改）
        if (view.muiConfig != null) {
            int defaultWidth = view.getMeasuredWidth();
            int defaultHeight = view.getMeasuredHeight();
            int height;

            // Recomputes only while the stored sum is below the default height; once content is
            // taller the pass is skipped and the plain grid measure from super stands.
            if (view.muiConfig.isAutoHeight() && view.lastMaxBottomPos < defaultHeight) {
                view.lastItemOfLineCount = 0;
                view.lastMaxBottomPos = 0;
                for (int i = 0; i < state.getItemCount(); i++) {
                    View view = null;
                    try {
                        // A failure to get the view is logged and the position is skipped instead
                        // of aborting the whole measure.
                        view = recycler.getViewForPosition(i);
                    } catch (Exception e) {
                        Log.e(TAG, "error", e);
                    }

                    if (view == null) {
                        Log.i(TAG, "view of position:" + i + " is null");
                        continue;
                    }

                    int type = this.view.listAdapter.nodes.get(i).getType();
                    // 分栏标题重置计数；游戏项只在计数为 3 的倍数时计入高度
                    boolean measure = false;
                    // Example: title, five games, title gives counts 0 to 4 for the games, so only
                    // games at counts 0 and 3 are measured, i.e. two rows of up to three.
                    switch (type) {
                        case 1:
                            this.view.lastItemOfLineCount = 0;
                            measure = true;
                            break;
                        case 2:
                            if ((this.view.lastItemOfLineCount % 3) == 0) {
                                measure = true;
                            }
                            this.view.lastItemOfLineCount++;
                            break;
                        default:
                            break;
                    }
                    if (measure) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                getPaddingLeft() + getPaddingRight(), lp.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop() + getPaddingBottom(), lp.height);
                        view.measure(childWidthSpec, childHeightSpec);

                        this.view.lastMaxBottomPos += view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    }

                    // Hands the fetched child back to the recycler so the following layout pass
                    // can reuse it.
                    recycler.recycleView(view);
                }

                // 自适应的高度至少需要与默认高度一样
                height = Math.max(defaultHeight, this.view.lastMaxBottomPos);
                Log.i(TAG, "atlast height : " + height);
                setMeasuredDimension(defaultWidth, height);
            }
        }
    }
}
