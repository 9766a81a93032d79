// Stand-in for the okhttputils library (not served): a callback that gets the answer body as text.
package com.lzy.okhttputils.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convert(String body) {
        return body;
    }
}
