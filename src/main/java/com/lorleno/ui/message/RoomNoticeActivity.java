/*
 * Lists the current user's room notifications page by page and lets the user delete a single
 * notice or clear them all. initData requests one page of notices. initView then either replaces
 * or extends the shared roomNoticeList and, on the first response only, builds the row adapter
 * wrapped in a LoadMoreWrapper. The load-more listener advances the pageIndex field and requests
 * the next page until it reaches the page count reported by the server. The header's right button
 * opens a bottom popup whose clear action deletes every notice on the server and then closes the
 * screen.
 */
package com.lorleno.ui.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.utils.AnimationUtil;
import com.lorleno.R;
import com.lorleno.app.Constant;
import com.lorleno.app.LorleNoApplication;
import com.lorleno.base.baseadapter.CommonAdapter;
import com.lorleno.base.baseadapter.base.ViewHolder;
import com.lorleno.base.baseadapter.wrapper.LoadMoreWrapper;
import com.lorleno.model.RoomNoticeBean;
import com.lorleno.ui.mine.OtherUserCardActivity;
import com.lorleno.util.GsonUtils;
import com.lorleno.util.MethodUtils;
import com.lorleno.view.CompositionAvatarView;
import com.lorleno.view.CompositionAvatarViewTarget;
import com.lorleno.view.SwipeMenuLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomNoticeActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.click_right)
    LinearLayout clickRight;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Last page requested. It starts at 1 and is advanced only by the load-more listener.
     */
    private int pageIndex = 1;
    /**
     * Total number of pages from the latest response. Starting at 1 means no further page is
     * requested before the first response arrives.
     */
    private int pageCount = 1;
    /**
     * Backing list for the adapter. It is changed in place so the adapter, which holds this same
     * list, sees every change after a notify call.
     */
    private List<RoomNoticeBean.ResultEntity.RstEntity> roomNoticeList = new ArrayList<>();
    private CommonAdapter<RoomNoticeBean.ResultEntity.RstEntity> commonAdapter;
    /**
     * Stays null until the first successful response, which is how initView tells its first call
     * from later ones.
     */
    private LoadMoreWrapper loadMoreWrapper;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_notice);
        ButterKnife.bind(this);
        initHeader();
        // The first page is loaded as a refresh, so any earlier list content is replaced.
        initData(pageIndex, Constant.REFRESH);

    }

    /**
     * Here pageIndex is the parameter, not the field.
     */
    private void initData(final int pageIndex, final int Type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        // The page number is sent as a string, for example "2" for the second page.
        map.put("page", String.valueOf(pageIndex));
        OkHttpUtils.get(Constant.roomMsg)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.roomMsg, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomNoticeActivity.this)) {
                            RoomNoticeBean roomNoticeBean = GsonUtils.getInstance().fromJson(s, RoomNoticeBean.class);
                            // The page count arrives as a string, and Integer.parseInt throws if
                            // it is not numeric.
                            RoomNoticeActivity.this.pageCount = Integer.parseInt(roomNoticeBean.getResult().getPageCount());
                            initView(roomNoticeBean.getResult().getRst(), Type);
                        }
                    }
                });

    }

    private void initView(List<RoomNoticeBean.ResultEntity.RstEntity> rst, int Type) {
        // A refresh replaces the list contents while a load-more appends to them; for example,
        // page 1 with 10 notices followed by page 2 with 10 leaves 20 rows.
        if (Type == Constant.REFRESH) {
            roomNoticeList.clear();
            roomNoticeList.addAll(rst);
        } else {
            roomNoticeList.addAll(rst);
        }
        // Later responses only notify the existing wrapper, so the adapter and layout manager are
        // built exactly once.
        if (loadMoreWrapper != null) {
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            commonAdapter = new CommonAdapter<RoomNoticeBean.ResultEntity.RstEntity>(this, R.layout.item_msg, roomNoticeList) {
                @Override
                protected void convert(final ViewHolder holder, final RoomNoticeBean.ResultEntity.RstEntity rstEntity, final int position) {

                    final CompositionAvatarView header_image = holder.getView(R.id.header_image);
                    // The avatar image is loaded through a CompositionAvatarViewTarget, using the
                    // composition_drawable_1 id, rather than directly into the view.
                    Glide.with(RoomNoticeActivity.this).load(rstEntity.getUrl())
                            .into(new CompositionAvatarViewTarget(header_image, R.id.composition_drawable_1));
                    header_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The user card opens only when the notice carries a non-empty uid.
                            if (!rstEntity.getUid().isEmpty()) {
                                Intent intent = new Intent(RoomNoticeActivity.this, OtherUserCardActivity.class);
                                intent.putExtra("uid", rstEntity.getUid());
                                startActivity(intent);
                            }
                        }
                    });

                    holder.setText(R.id.nickname, rstEntity.getName());
                    holder.setText(R.id.personal_sign, rstEntity.getContent());
                    holder.setText(R.id.time, rstEntity.getTime_str());
                    TextView unread_msg_number = holder.getView(R.id.unread_msg_number);
                    // This row layout also carries an unread count and a red dot, and both are
                    // hidden for room notices.
                    unread_msg_number.setVisibility(View.GONE);
                    ImageView newsRedDot = holder.getView(R.id.newsRedDot);
                    newsRedDot.setVisibility(View.GONE);
                    final TextView delete = holder.getView(R.id.delete);
                    final SwipeMenuLayout mSwipeMenuLayout = holder.getView(R.id.mSwipeMenuLayout);

                    // Delete sends the notice's mid together with the user's uid, and the row
                    // changes only after the server reports success.
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
                            map.put("mid", rstEntity.getMid());
                            OkHttpUtils.get(Constant.delRoomMsg)
                                    .params(map)
                                    .params(LorleNoApplication.GetToken(map, Constant.delRoomMsg, RoomNoticeActivity.this))
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                                            if (MethodUtils.isNetDataSuccess(s, RoomNoticeActivity.this)) {
                                                // Closes the swiped-open menu on this row before the
                                                // row is removed from the list.
                                                mSwipeMenuLayout.quickClose();
                                                // Removes the entry at the position this row was
                                                // bound with, then refreshes through the wrapper,
                                                // since the wrapper is the adapter the RecyclerView
                                                // shows.
                                                roomNoticeList.remove(position);
                                                loadMoreWrapper.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }
                    });


                }
            };

            // commonAdapter is wrapped, so the RecyclerView receives the wrapper and every later
            // notify call goes through it.
            loadMoreWrapper = new LoadMoreWrapper<>(commonAdapter);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            mRecyclerView.setAdapter(loadMoreWrapper);
        }

        // The listener is set again on every response and replaces the previous one. With a
        // pageCount of 3, it requests page 2, then page 3, and after that it stops.
        loadMoreWrapper.setOnLoadMoreListener(
                new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Inside this listener pageIndex is the field, so the increment carries
                        // over to the next load-more request.
                        if (pageIndex < RoomNoticeActivity.this.pageCount) {
                            pageIndex++;
                            initData(pageIndex, Constant.LOADMORE);
                        }

                    }
                }
        );
    }

    private void initHeader() {
        // Shows the more-settings icon on the right header button, and a tap there opens the
        // bottom popup.
        rightImage.setImageResource(R.drawable.ico_moresettings);
        title.setText("房间通知");
        back.setOnClickListener(this);
        clickRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.click_right:
                showBottomPop();
                break;
            default:
                break;
        }
    }

    private void showBottomPop() {
        // The popup content is inflated without a parent, so the PopupWindow supplies its own
        // layout size.
        View inflate = LayoutInflater.from(this).inflate(R.layout.menu_bottom_clear, null);
        TextView clear_notice = inflate.findViewById(R.id.clear_notice);
        TextView cancle = inflate.findViewById(R.id.cancle);
        clear_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed right away, while the clear request completes later.
                clearRoomNotice();
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the window can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity window slightly while the popup is shown; poponDismissListener
        // restores full opacity.
        backgroundAlpha(0.95f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(title, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is attached after the popup is shown and covers all later
        // dismissals, whether from clear, cancel or an outside touch.
        popupWindow.setOnDismissListener(new poponDismissListener());
        popupWindow.showAsDropDown(title);
    }

    private void clearRoomNotice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LorleNoApplication.getLocalStore().getUserData().getUid());
        OkHttpUtils.get(Constant.delAllRoomNotice)
                .params(map)
                .params(LorleNoApplication.GetToken(map, Constant.delAllRoomNotice, this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                        if (MethodUtils.isNetDataSuccess(s, RoomNoticeActivity.this)) {
                            // After the server confirms, the local list is emptied, a toast is
                            // shown and the screen is closed.
                            roomNoticeList.clear();
                            if (commonAdapter != null) commonAdapter.notifyDataSetChanged();
                            MethodUtils.MyToast(RoomNoticeActivity.this,"清除房间通知成功");
                            finish();
                        }
                    }
                });
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores the window alpha that showBottomPop lowered to 0.95.
            backgroundAlpha(1f);
            // Plays the exit animation from AnimationUtil on the popup's content view.
            popupWindow.getContentView().startAnimation(AnimationUtil.createOutAnimation(RoomNoticeActivity.this, 0));
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window through its layout attributes, which is
        // what produces the dimming.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it is not left attached to the destroyed
        // activity's window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Sets result code 100 with an intent that names MsgFragment and has no extras.
        Intent intent = new Intent(RoomNoticeActivity.this, MsgFragment.class);
        setResult(100, intent);
    }
}
