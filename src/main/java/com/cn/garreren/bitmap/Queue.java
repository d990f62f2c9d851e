/*
 * Declares a queue over Collection with java.util.Queue's six methods.
 */
package com.cn.garreren.bitmap;

import java.util.Collection;

public interface Queue<E> extends Collection<E> {
    boolean offer(E e);
    E poll();
    E peek();
    E remove();
    boolean add(E e);
    E element();
}
