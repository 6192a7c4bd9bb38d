/*
 * Shows the signed-in user's chat conversation list, paging it in from the IM SDK and keeping it
 * current from conversation events. Each resume calls loadData, which either shows the login
 * prompt or builds the list once and then reloads it from sequence 0 through onRefresh.
 * getConversationList fetches a page and merges it with updateConversation, which also merges live
 * TYPE_CHANGED events. mKeyWord filters both paths by show name, and mNextSeq carries the paging
 * cursor between refresh and load-more. The event observer is registered forever, so it is removed
 * before each re-registration and again in onDestroy.
 */
package com.zendetor.job.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.utils.AppUtils;
import com.zendetor.job.R;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseFragment;
import com.zendetor.job.bean.event.IMConversationEvent;
import com.zendetor.job.common.Common;
import com.zendetor.job.databinding.FragmentMsgBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.browsingrecords.BrowsingRecordsActivity;
import com.zendetor.job.ui.chat.chatdetails.ChatActivity;
import com.zendetor.job.ui.chat.chatdetails.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;
import com.zendetor.job.ui.chat.receiveinterview.ReceiveInterviewActivity;
import com.zendetor.job.ui.chat.resumedelivery.ResumeDeliveryListActivity;
import com.zendetor.job.ui.chat.subscribe.SubscribeActivity;
import com.zendetor.job.ui.login.LoginActivity;
import com.zendetor.job.utils.DialogUtils;
import com.zendetor.job.utils.IMUtils;
import com.zendetor.job.utils.MyThemeUtils;
import com.zendetor.job.utils.MyUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Acts as both the swipe-refresh and the adapter's load-more listener, so the two entry points
 * share one fetch routine.
 */
public class MsgFragment extends BaseFragment<MainViewModel, FragmentMsgBinding>
        implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    BinderAdapter mMsgAdapter;
    /**
     * Paging cursor returned by the SDK; 0 means the first page.
     */
    private int mNextSeq;
    /**
     * Name filter set from the search box; when null or empty, every conversation is shown.
     */
    private String mKeyWord;
    /**
     * Message ID of the last TYPE_CHANGED event that raised a notice, so that repeats of the same
     * message stay quiet.
     */
    private String mLastNoticeMsgId;
    /**
     * Set when login returns RESULT_OK and cleared only inside onRefresh, so loadData skips the
     * automatic reload until a swipe or a search runs onRefresh.
     */
    private boolean isLoginReturnNotRefresh = false;

    public static final int REQUEST_LOGIN = 1;

    @Override
    protected FragmentMsgBinding getViewBinding() {
        return FragmentMsgBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this result before onResume, so the flag is already set when the
        // following loadData runs.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            isLoginReturnNotRefresh = true;
        }
    }

    @Override
    public void onResume() {
        isFirst = false;
        super.onResume();
        // Runs on every resume, so returning from another screen normally reloads the list from
        // the first page.
        loadData();
    }

    @Override
    protected void loadData() {
        if (isLogin()) {

            binding.unlogin.getRoot().setVisibility(View.GONE);
            binding.srlMsg.setVisibility(View.VISIBLE);
            setSearchShow(true);

            // Runs before the early return so the adapter, header and observer are set up even
            // when the reload is skipped.
            initMsgList();

            if(isLoginReturnNotRefresh) {
                return;
            }

            onRefresh();

        } else {
            setSearchShow(false);
            binding.unlogin.tvLogin.setText("登录后查看消息");
            binding.unlogin.tvLogin.setVisibility(View.VISIBLE);
            binding.unlogin.getRoot().setVisibility(View.VISIBLE);
            MyThemeUtils.setButtonBackground(binding.unlogin.btLogin);
            binding.srlMsg.setVisibility(View.GONE);
        }
    }

    private void setSearchShow(boolean isShow) {
        if (isShow) {
            binding.title.search.getRoot().setVisibility(View.VISIBLE);
            binding.title.search.etSearch.setVisibility(View.VISIBLE);
            binding.title.search.tvSearch.setVisibility(View.GONE);
            binding.title.search.etSearch.setHint("搜索");
        } else {
            // INVISIBLE rather than GONE keeps the title bar's layout space.
            binding.title.search.getRoot().setVisibility(View.INVISIBLE);
        }
    }

    private void initMsgList() {
        //adapter
        if (mMsgAdapter == null) {
            mMsgAdapter = new BinderAdapter();

            mMsgAdapter.addItemBinder(V2TIMConversation.class, new MsgConversationBinder());

            //recyclerView
            binding.rlMsg.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlMsg.setAdapter(mMsgAdapter);

            mMsgAdapter.setOnItemClickListener((adapter, view, position) -> {
                V2TIMConversation data = (V2TIMConversation) adapter.getData().get(position);
                ChatActivity.skipTo(getActivity(), data.getUserID(), "", data.getShowName(), "", data.getFaceUrl());
            });

            mMsgAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                // The long press passes only the ID, and the delete callback later looks the row
                // up again by that ID.
                deleteConversationDialog(((V2TIMConversation) mMsgAdapter.getData().get(position)).getConversationID());
                return true;
            });

            mMsgAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mMsgAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }

        if (isPersonAccount()) {
            binding.msgHeader.getRoot().setVisibility(View.VISIBLE);
            binding.vLine.setVisibility(View.VISIBLE);
        } else {
            binding.msgHeader.getRoot().setVisibility(View.GONE);
            binding.vLine.setVisibility(View.GONE);
        }

        //添加消息监听
        LiveEventBus.get(IMConversationEvent.class).removeObserver(mIMConversationEvent);//删除旧的观察者
        LiveEventBus.get(IMConversationEvent.class).observeForever(mIMConversationEvent);
    }

    private final Observer<IMConversationEvent> mIMConversationEvent = new Observer<IMConversationEvent>() {
        @Override
        public void onChanged(IMConversationEvent event) {
            switch (event.type) {
                case IMConversationEvent.TYPE_NEW:
                    // New conversations go to the top without the keyword filter, unlike changed
                    // ones.
                    mMsgAdapter.addData(0, event.conversationList);
                    binding.rlMsg.smoothScrollToPosition(0);
                    showNewMsgNotice();
                    break;
                case IMConversationEvent.TYPE_CHANGED:
                    updateConversation(event.conversationList, true);
                    try {
                        if (event.conversationList.size() > 0) {
                            // Only the first conversation's last message is compared. Any
                            // exception raised here is swallowed, so no notice is shown and
                            // mLastNoticeMsgId keeps its old value.
                            String msgId = event.conversationList.get(0).getLastMessage().getMsgID();
                            if (!msgId.equals(mLastNoticeMsgId)) {
                                showNewMsgNotice();
                            }
                            mLastNoticeMsgId = msgId;
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    private void showNewMsgNotice() {
        // The notice is suppressed only when a chat or video call screen is on top and isAppAlive
        // returns 1; in every other case it vibrates and toasts.
        if (ChatActivity.class.equals(ActivityUtils.getTopActivity().getClass()) ||
                TRTCVideoCallActivity.class.equals(ActivityUtils.getTopActivity().getClass())) {
            if (MyUtils.isAppAlive(mContext, AppUtils.getApp().getPackageName()) == 1) {
                return;
            }
        }

        // The vibration is limited to API 23 (M) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MyUtils.vibrator(getContext());
        }

        MyUtils.showTopToast(getContext(), "您收到一条新消息，请注意查看");
        // Global flag set on each notice; this file never reads or clears it.
        Common.isNewMessage = true;
    }

    @Override
    protected void setListener() {
        binding.unlogin.btLogin.setOnClickListener(view -> LoginActivity.skipTo(getActivity(), "", REQUEST_LOGIN));

        binding.msgHeader.clSub.setOnClickListener(v -> {
            // Each header entry drops search focus and the keyboard before leaving the screen.
            hideSoft(binding.rlMsg);
            SubscribeActivity.skipTo(this);
        });
        binding.msgHeader.clInterviewInvitation.setOnClickListener(v -> {
            hideSoft(binding.rlMsg);
            ReceiveInterviewActivity.skipTo(this);
        });
        binding.msgHeader.clDeliveryProgress.setOnClickListener(v -> {
            hideSoft(binding.rlMsg);
            ResumeDeliveryListActivity.skipTo(this, -1);
        });
        binding.msgHeader.clInterested.setOnClickListener(v -> {
            hideSoft(binding.rlMsg);
            BrowsingRecordsActivity.skipTo(this);
        });

        binding.title.search.etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is captured before the refresh so the reload is filtered by it.
                mKeyWord = getStringByUI(binding.title.search.etSearch);
                onRefresh();
                hideSoft(binding.title.search.etSearch);
            }
            // Returning false leaves the editor's default action handling in place.
            return false;
        });

        binding.rlMsg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoft(binding.rlMsg);
            }
        });

        binding.srlMsg.setOnRefreshListener(this);
    }

    public void hideSoft(View view) {
        // Acts only while the search field has focus, so scrolling with the keyboard closed does
        // nothing.
        if (binding.title.search.etSearch.hasFocus()) {
            binding.title.search.etSearch.clearFocus();
            KeyboardUtils.hideSoftInput(view);
        }
    }

    @Override
    public void onRefresh() {
        isLoginReturnNotRefresh = false;
        // Skipped until initMsgList has created the adapter, because the fetch callbacks write
        // into it.
        if (mMsgAdapter != null) {
            mNextSeq = 0;
            // Clearing first makes the page merge append fresh rows rather than replace stale
            // ones.
            mMsgAdapter.setList(null);
            getConversationList(mNextSeq);
        }
    }

    @Override
    public void onLoadMore() {
        getConversationList(mNextSeq);
    }

    private void getConversationList(int nextSeq) {
        IMUtils.getConversationList(nextSeq, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                binding.srlMsg.setRefreshing(false);

                // getNextSeq is a long and is narrowed to int here.
                mNextSeq = (int) v2TIMConversationResult.getNextSeq();
                List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();

                if (conversationList != null && conversationList.size() > 0) {

                    updateConversation(conversationList, false);

                    // After filtering, an empty adapter shows the empty layout; for example, a
                    // keyword that matches no show name leaves zero rows.
                    if (mMsgAdapter.getData().size() == 0) {
                        mMsgAdapter.setEmptyView(R.layout.empty);
                    }

                    if (v2TIMConversationResult.isFinished()) {
                        // A call made with nextSeq 0 is the first page, driven by swipe-refresh;
                        // later pages are driven by the load-more module.
                        if (nextSeq == 0) {
                            binding.srlMsg.setRefreshing(false);
                        }
                        mMsgAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // A first page with more data stops only the spinner, and the load-more
                        // module stays idle until the user scrolls.
                        if (nextSeq == 0) {
                            binding.srlMsg.setRefreshing(false);
                        } else {
                            mMsgAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                } else {
                    // An empty or null page sets the empty view but leaves the load-more state
                    // untouched.
                    mMsgAdapter.setEmptyView(R.layout.empty);
                }
            }

            @Override
            public void onError(int code, String desc) {
                binding.srlMsg.setRefreshing(false);
                // A failed first page only stops the spinner; a failed later page marks load-more
                // as failed.
                if (nextSeq != 0) {
                    mMsgAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    /**
     * Merges by conversation ID: matching rows are replaced in place and the rest are appended.
     * For example, with rows A, B and input B', C, B' replaces index 1 and C is added at index 2.
     */
    private void updateConversation(List<V2TIMConversation> convList, boolean isNewMsg) {
        for (int i = 0; i < convList.size(); i++) {
            V2TIMConversation conv = convList.get(i);

            if (mMsgAdapter == null) {
                return;
            }

            //通过关键字搜索
            if (TextUtils.isEmpty(mKeyWord) || conv.getShowName().contains(mKeyWord)) {
                boolean update = false;
                //替换
                for (int j = 0; j < mMsgAdapter.getData().size(); j++) {
                    V2TIMConversation conversation = (V2TIMConversation) mMsgAdapter.getData().get(j);
                    if (conversation.getConversationID().equals(conv.getConversationID())) {
                        mMsgAdapter.setData(j, conv);
                        update = true;
                        break;
                    }
                }

                //添加
                if (!update) {
                    mMsgAdapter.addData(conv);
                }
            }
        }
    }

    private void deleteConversationDialog(String conversationID) {
        // The delete request is sent only after the dialog is confirmed.
        DialogUtils.INSTANCE.showMessage(getContext(), "删除", "您确定要删除对话吗？\n注意：删除后聊天记录会一并删除。", () -> {
            IMUtils.deleteConversation(conversationID, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The item is removed by looking up the ID again, since the list may have
                    // changed since the long press.
                    for (int j = 0; j < mMsgAdapter.getData().size(); j++) {
                        if (conversationID.equals(((V2TIMConversation) mMsgAdapter.getData().get(j)).getConversationID())) {
                            mMsgAdapter.remove(j);
                            break;
                        }
                    }
                    // The success toast is shown even if the row had already left the list.
                    MyUtils.showTopToast(getContext(), "删除成功！");
                }

                @Override
                public void onError(int i, String s) {
                    MyUtils.showTopToast(getContext(), "删除失败！");
                }
            });
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Required because observeForever would otherwise keep delivering events to a destroyed
        // fragment's views.
        LiveEventBus.get(IMConversationEvent.class).removeObserver(mIMConversationEvent);//移除消息监听
    }
}
