/*
 * Contract for loading a page of dynamic posts, given a page number and a which flag.
 */
package com.lorleno.presenter;

public interface IDynamicPresenter {
    void getDynamicList(int page, int which);
}
