/*
 * Contract for logging in by phone and password, and syncing info from a map.
 */
package com.lorleno.presenter;

import java.util.Map;

public interface ILoginPresenter {
    void doLogin(String phone, String password);

    void synInfo(Map<String, String> map);
}
