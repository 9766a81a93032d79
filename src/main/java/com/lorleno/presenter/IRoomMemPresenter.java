/*
 * Contract for loading a room's members, with no arguments.
 */
package com.lorleno.presenter;

public interface IRoomMemPresenter {
    void getRoomMem();
}
