/*
 * Lets bind defer the holder's refreshLayout by posting this to the item view.
 */
package app.solremex;

public class HolderLayoutTask implements Runnable {

	public final SolreMexAdapter.GameViewHolder holder;

	public HolderLayoutTask(SolreMexAdapter.GameViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.refreshLayout();
	}
}
