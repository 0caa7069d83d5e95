/*
 * Subclasses InfoListFragmentAdapterHolder without adding or overriding anything, so it behaves
 * exactly like that holder.
 */
package com.pelmevex.life.ui.announce.activity.fragment.adapter.holder;

import com.pelmevex.life.ui.info.activity.adapter.holder.InfoListFragmentAdapterHolder;

public class AnnounceListFragmentHolder extends InfoListFragmentAdapterHolder {

}
