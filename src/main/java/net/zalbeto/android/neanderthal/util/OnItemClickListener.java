package net.zalbeto.android.neanderthal.util;

/**
 * Click on an item of a list.
 */
public interface OnItemClickListener<T> {

    void onClick(T entity);
}
