package com.norsafen.xiguaBook.readNative.recyclerviewfastscroll;

/**
 * Class providing certain character of strings of a {@link RecyclerView.Adapter}.
 *
 */
public interface SectionTitleProvider {

    /**
     * A string which helps to determine a section when handle of a {@link FastScroller} is moved.
     * @param position position of an item in the recyclerview adapter
     * @return a string of any length
     */
    String getSectionTitle(int position);
}
