/*
 * Contract for a presenter that loads all games, given an int type.
 */
package com.lorleno.presenter;

public interface IChoseGamePresenter {
    void getAllGame(int type);
}
