// Stand-in for EaseUI's EaseChatRow (the Hyphenate chat UI kit; the SDK is native, not loadable here):
// the base of a chat list row.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {
    protected LayoutInflater inflater;
    protected EMMessage message;
    protected BaseAdapter adapter;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.adapter = adapter;
        onInflateView();
        onFindViewById();
        setUpView(message, position);
    }

    public void setUpView(EMMessage message, int position) {
        this.message = message;
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
