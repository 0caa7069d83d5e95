/*
 * An adapter holder type for contact lists that adds nothing to BaseAutogenAdapterHolder.
 */
package com.pelmevex.life.ui.contact.activity.fragment.adapter;

import com.pelmevex.life.ui.activity.adapter.holder.BaseAutogenAdapterHolder;

public class ContactListFragmentAdapter extends BaseAutogenAdapterHolder {
}
