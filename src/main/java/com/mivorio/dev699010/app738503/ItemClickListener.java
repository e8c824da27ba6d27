/*
 * Callback that receives the adapter position of a tapped list row.
 */
package com.mivorio.dev699010.app738503;

public interface ItemClickListener {
    void onItemClick(int position);
}
