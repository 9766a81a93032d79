/*
 * Contract for loading game information, keyed by an int named current_fragment.
 */
package com.lorleno.presenter;

public interface IHomePresenter {
    void getGameInfo(int current_fragment);
}
