package com.zendetor.job.ui.chat.chatdetails;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zendetor.job.adapter.BinderAdapter;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.bean.ApplyJobBean;
import com.zendetor.job.bean.IMChatConvBean;
import com.zendetor.job.bean.IMChatPhraseBean;
import com.zendetor.job.bean.JobDetailBean;
import com.zendetor.job.bean.ResumeBean;
import com.zendetor.job.bean.UserInfoBean;
import com.zendetor.job.databinding.ActivityChatBinding;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.ui.chat.adapter.ChatPhraseBottomBinder;
import com.zendetor.job.ui.chat.chatdetails.adapter.ChatAdapter;
import com.zendetor.job.ui.chat.chatdetails.adapter.ChatItemChildListener;
import com.zendetor.job.ui.chat.chatdetails.liteav.basic.UserModel;
import com.zendetor.job.ui.chat.chatdetails.liteav.basic.UserModelManager;
import com.zendetor.job.ui.company.resumes.details.CompanyResumeDetailActivity;
import com.zendetor.job.ui.map.MapShowActivity;
import com.zendetor.job.ui.my.person.myresume.MyResumeActivity;
import com.zendetor.job.ui.person.company.details.CompanyDetailActivity;
import com.zendetor.job.ui.person.job.details.JobDetailActivity;
import com.zendetor.job.utils.IMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One-to-one chat with another IM user: the history (pull down for older messages), text and the
 * custom cards ChatAdapter shows, read marks, new messages as they arrive, the phrase list, and the
 * greeting phrase sent by itself on a first contact when the account's setting is on.
 * <p>
 * Extras (all Strings; open it with one of the skipTo forms):
 * <ul>
 * <li>{@link #IM_USERID}: the other side's IM user id (required; the screen closes without it).</li>
 * <li>{@link #JOB_ID}: the job the chat is about, or "". A job seeker who opens the chat about a job
 * sends its card (with their resume) unless the latest card already shows that job.</li>
 * <li>{@link #NAME}: the other side's name, the title.</li>
 * <li>{@link #COMPANY_NAME}: the line under the title (company name), or "".</li>
 * <li>{@link #AVATAR}: the other side's avatar URL, or "".</li>
 * <li>{@link #CHARACTER_ID}: optional, the other side's profile id: the company id when a person
 * chats, the resume id when a company chats; a tap on their avatar opens it. Without it the ids
 * of the latest job card are used.</li>
 * </ul>
 * The chat needs the IM login; when nobody is logged in to IM it logs in with the account kept by
 * {@link UserModelManager}.
 */
public class ChatActivity extends BaseActivity<MainViewModel, ActivityChatBinding> implements ChatItemChildListener {
    public static final String IM_USERID = "imUserId";
    public static final String JOB_ID = "jobId";
    public static final String NAME = "name";
    public static final String COMPANY_NAME = "companyName";
    public static final String AVATAR = "avatar";
    public static final String CHARACTER_ID = "characterId";

    /** Messages per history page. */
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_DETAIL = 0x301;

    private String mToImUserId;
    private String mJobId;
    private String mName;
    private String mCompanyName;
    private String mAvatar;
    private String mCharacterId;

    private ChatAdapter mChatAdapter;
    private BinderAdapter mPhraseAdapter;
    private final List<IMChatPhraseBean.ChatPhraseBean> mPhrases = new ArrayList<>();
    private boolean mResumed;

    /** The first history page has arrived (it tells whether this is a first contact). */
    private boolean mHistoryLoaded;
    private boolean mFirstContact;
    private boolean mPhrasesLoaded;
    private boolean mGreetingDone;
    /** A job card is being built (its job detail or resume is on the way). */
    private boolean mJobCardPending;
    private JobDetailBean mJobForCard;

    /** The own resume (person accounts), asked for once, and what waits for it. */
    private ResumeBean mMyResume;
    private boolean mResumeAsked;
    private final List<Runnable> mAfterResume = new ArrayList<>();

    /** The invitation message whose accept or send-resume request is on the way. */
    private V2TIMMessage mPendingInviteMsg;
    private IMChatConvBean mPendingInviteBean;

    /** Opens the chat with toImUserId; jobId, companyName and avatar may be "". */
    public static void skipTo(Context context, String toImUserId, String jobId, String name,
                              String companyName, String avatar) {
        // An empty profile id parses to 0, so the ids of the latest job card are used.
        skipTo(context, toImUserId, jobId, name, companyName, avatar, "");
    }

    /** As above, with the other side's profile id (company id or resume id, see CHARACTER_ID). */
    public static void skipTo(Context context, String toImUserId, String jobId, String name,
                              String companyName, String avatar, String characterId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(IM_USERID, toImUserId);
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(NAME, name);
        intent.putExtra(COMPANY_NAME, companyName);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(CHARACTER_ID, characterId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Only this conversation's messages; the message list screen hears of the others.
            if (msg == null || !mToImUserId.equals(msg.getUserID())) return;
            runOnUiThread(() -> {
                addMessage(msg);
                if (mResumed) {
                    // Reads are marked only while the screen is in front. Otherwise onResume marks
                    // them.
                    IMUtils.markMessageAsRead(mToImUserId, null);
                }
            });
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras are read from an empty Bundle. nonNull then turns every absent value into
        // "".
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mToImUserId = nonNull(extras.getString(IM_USERID));
        mJobId = nonNull(extras.getString(JOB_ID));
        mName = nonNull(extras.getString(NAME));
        mCompanyName = nonNull(extras.getString(COMPANY_NAME));
        mAvatar = nonNull(extras.getString(AVATAR));
        mCharacterId = nonNull(extras.getString(CHARACTER_ID));

        binding.titleChat.tvTitle.setText(mName);
        binding.tvSubTitle.setText(mCompanyName);
        binding.tvSubTitle.setVisibility(TextUtils.isEmpty(mCompanyName) ? View.GONE : View.VISIBLE);

        mChatAdapter = new ChatAdapter(mAvatar);
        mChatAdapter.setChatItemChildListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        binding.rlChat.setLayoutManager(layoutManager);
        binding.rlChat.setAdapter(mChatAdapter);

        mPhraseAdapter = new BinderAdapter();
        mPhraseAdapter.addItemBinder(IMChatPhraseBean.ChatPhraseBean.class, new ChatPhraseBottomBinder());
        binding.rlPhrase.setLayoutManager(new LinearLayoutManager(this));
        binding.rlPhrase.setAdapter(mPhraseAdapter);
        // Customer service gets no phrases and no greeting.
        binding.tvPhrase.setVisibility(isKefu() ? View.GONE : View.VISIBLE);

        initObservers();

        if (TextUtils.isEmpty(mToImUserId)) {
            ToastUtils.showShort("聊天对象不存在");
            finish();
            return;
        }
        IMUtils.setMessageListener(mMsgListener);
        loadData();
    }

    private void initObservers() {
        mViewModel.getIMChatPhraseLiveData().observe(this, resource -> resource.handler(new OnCallback<IMChatPhraseBean>() {
            @Override
            public void onSuccess(IMChatPhraseBean data) {
                mPhrases.clear();
                if (data != null) {
                    // Company accounts get COMPANY_GREET, and everyone else gets USER_GREET. A
                    // null list leaves no phrases.
                    List<IMChatPhraseBean.ChatPhraseBean> list = isCompanyAccount() ? data.getCOMPANY_GREET() : data.getUSER_GREET();
                    if (list != null) mPhrases.addAll(list);
                }
                // The adapter gets its own copy, so clearing mPhrases later does not empty what is
                // on screen.
                mPhraseAdapter.setList(new ArrayList<>(mPhrases));
                mPhrasesLoaded = true;
                maybeSendGreeting();
            }

            @Override
            public void onFailure(String code, String msg) {
                // No phrases: nothing to offer and no greeting, quietly.
                mPhrasesLoaded = true;
                // Without phrases the greeting is given up for good, not retried.
                mGreetingDone = true;
            }

            @Override
            public void onError(Throwable throwable) {
                mPhrasesLoaded = true;
                mGreetingDone = true;
            }
        }));

        mViewModel.getJobDetailLiveData().observe(this, resource -> resource.handler(new OnCallback<JobDetailBean>() {
            @Override
            public void onSuccess(JobDetailBean data) {
                if (data == null) {
                    // A missing job, a failure and an error all end the card through jobCardDone,
                    // so the greeting is never held forever.
                    jobCardDone();
                    return;
                }
                mJobForCard = data;
                if (isPersonAccount()) {
                    // The resume may arrive later than the job, so the lambda reads mJobForCard
                    // and mMyResume when it runs. A failed resume sends the card with no resume.
                    requireResume(() -> sendJobCard(mJobForCard, mMyResume));
                } else {
                    sendJobCard(data, null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                jobCardDone();
            }

            @Override
            public void onError(Throwable throwable) {
                jobCardDone();
            }
        }));

        mViewModel.getResumeLiveData().observe(this, resource -> resource.handler(new OnCallback<ResumeBean>() {
            @Override
            public void onSuccess(ResumeBean data) {
                mMyResume = data;
                runAfterResume();
            }

            @Override
            public void onFailure(String code, String msg) {
                runAfterResume();
            }

            @Override
            public void onError(Throwable throwable) {
                runAfterResume();
            }
        }));

        mViewModel.getConfirmInterviewLiveData().observe(this, resource -> resource.handler(new OnCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (mPendingInviteMsg == null) return;
                markInvitationAnswered(mPendingInviteMsg, mPendingInviteBean);
                IMChatConvBean confirm = new IMChatConvBean();
                confirm.setType("CONFIRM_INTERVIEW");
                // The confirmation carries the invitation's timestamp and its interview log.
                confirm.setFromMsgNum(mPendingInviteMsg.getTimestamp());
                confirm.setInterviewLog(mPendingInviteBean.getInterviewLog());
                sendCustom(confirm);
                mPendingInviteMsg = null;
                mPendingInviteBean = null;
            }
        }));

        mViewModel.getApplyJobLiveData().observe(this, resource -> resource.handler(new OnCallback<ApplyJobBean>() {
            @Override
            public void onSuccess(ApplyJobBean data) {
                if (mPendingInviteMsg == null) return;
                // The pending invitation is copied and cleared before requireResume. The lambda
                // may run after another invitation has taken the fields.
                V2TIMMessage inviteMsg = mPendingInviteMsg;
                IMChatConvBean inviteBean = mPendingInviteBean;
                mPendingInviteMsg = null;
                mPendingInviteBean = null;
                markInvitationAnswered(inviteMsg, inviteBean);
                requireResume(() -> {
                    IMChatConvBean card = new IMChatConvBean();
                    card.setType("APPLY_JOB");
                    card.setJobInfo(inviteBean.getJobInfo());
                    card.setResume(toCardResume(mMyResume));
                    sendCustom(card);
                });
            }
        }));
    }

    @Override
    protected void setListener() {
        binding.titleChat.ivLeft.setOnClickListener(v -> finish());
        binding.tvSend.setOnClickListener(v -> onSendClick());
        binding.etMsg.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onSendClick();
                return true;
            }
            return false;
        });
        binding.tvPhrase.setOnClickListener(v -> {
            // With no phrases the list is hidden rather than toggled open empty.
            if (mPhrases.isEmpty()) {
                binding.rlPhrase.setVisibility(View.GONE);
                ToastUtils.showShort("暂无常用语");
                return;
            }
            binding.rlPhrase.setVisibility(binding.rlPhrase.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        mPhraseAdapter.setOnItemClickListener((adapter, view, position) -> {
            IMChatPhraseBean.ChatPhraseBean phrase = (IMChatPhraseBean.ChatPhraseBean) adapter.getData().get(position);
            binding.rlPhrase.setVisibility(View.GONE);
            sendText(phrase.getContent());
        });
        binding.srl.setOnRefreshListener(this::loadOlder);
    }

    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(mToImUserId)) return;
        if (!isKefu()) {
            mViewModel.getPhrase();
        } else {
            // No phrase request is made here, so mPhrasesLoaded stays false. Setting mGreetingDone
            // makes every maybeSendGreeting return at once.
            mGreetingDone = true;
        }
        ensureImLogin(this::loadFirstPage);
    }

    @Override
    protected ActivityChatBinding getViewBinding() {
        return ActivityChatBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        if (!TextUtils.isEmpty(mToImUserId) && !TextUtils.isEmpty(IMUtils.getLoginUser())) {
            IMUtils.markMessageAsRead(mToImUserId, null);
        }
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        IMUtils.removeMessageListener(mMsgListener);
        super.onDestroy();
    }

    // ---- IM login and history ----

    /** Runs next once IM is logged in, logging in with the stored IM account when needed. */
    private void ensureImLogin(Runnable next) {
        UserModel model = UserModelManager.getInstance().getUserModel();
        // A login with no stored user id is not tried, and a failed login still runs next. Either
        // way the history request then fails and shows its toast.
        if (!TextUtils.isEmpty(IMUtils.getLoginUser()) || TextUtils.isEmpty(model.userId)) {
            // Logged in already, or nothing to log in with: the history request reports the latter.
            next.run();
            return;
        }
        IMUtils.login(model.userId, model.userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // next touches views, so it runs on the UI thread.
                runOnUiThread(next);
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(next);
            }
        });
    }

    private void loadFirstPage() {
        IMUtils.getMessageList(mToImUserId, PAGE_SIZE, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> {
                    List<V2TIMMessage> ordered = oldestFirst(messages);
                    mChatAdapter.setList(ordered);
                    scrollToEnd();
                    IMUtils.markMessageAsRead(mToImUserId, null);
                    mHistoryLoaded = true;
                    // An empty first page is what counts as a first contact. The flag is set
                    // before maybeSendGreeting reads it.
                    mFirstContact = ordered.isEmpty();
                    // The job card must start before the greeting check. It sets mJobCardPending
                    // first, so the greeting waits until jobCardDone and is sent after the card.
                    startJobCardIfNeeded(ordered);
                    maybeSendGreeting();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    mHistoryLoaded = true;
                    // Without history there is no first contact to judge, so the greeting is given
                    // up.
                    mGreetingDone = true;
                    ToastUtils.showShort("聊天服务未连接，请稍后重试");
                });
            }
        });
    }

    /** Pull down: the page before the oldest message shown. */
    private void loadOlder() {
        List<V2TIMMessage> data = mChatAdapter.getData();
        // With nothing shown there is no anchor to page from, so the spinner is stopped.
        if (data.isEmpty() || TextUtils.isEmpty(IMUtils.getLoginUser())) {
            binding.srl.setRefreshing(false);
            return;
        }
        // The oldest message shown is the anchor for the page before it.
        IMUtils.getMessageList(mToImUserId, PAGE_SIZE, data.get(0), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                runOnUiThread(() -> {
                    binding.srl.setRefreshing(false);
                    List<V2TIMMessage> older = oldestFirst(messages);
                    if (older.isEmpty()) {
                        ToastUtils.showShort("没有更多消息了");
                        return;
                    }
                    // older is oldest first, so putting it at index 0 keeps the whole list in
                    // order.
                    mChatAdapter.getData().addAll(0, older);
                    // Rebinding every row keeps the positions the rows hand to their listeners right.
                    mChatAdapter.notifyDataSetChanged();
                    // This shows the newest of the inserted messages, just above the row that was
                    // on top. With 20 older messages it scrolls to position 19.
                    binding.rlChat.scrollToPosition(older.size() - 1);
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> binding.srl.setRefreshing(false));
            }
        });
    }

    // ---- Sending ----

    private void onSendClick() {
        String text = getStringByUI(binding.etMsg);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入消息内容");
            return;
        }
        binding.etMsg.setText("");
        sendText(text);
    }

    private void sendText(String text) {
        // A phrase with empty content sends nothing.
        if (TextUtils.isEmpty(text)) return;
        send(IMUtils.createMessageText(text));
    }

    private void sendCustom(IMChatConvBean bean) {
        send(IMUtils.createMessageCustom(GsonUtils.toJson(bean).getBytes()));
    }

    /** Shows the message at once, then updates its row when the send ends. */
    private void send(V2TIMMessage message) {
        // The same message object is refreshed in both callbacks and found again with indexOf. The
        // object handed to onSuccess is not used.
        addMessage(message);
        IMUtils.sendMessage(message, mToImUserId, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                runOnUiThread(() -> refreshMessage(message));
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    refreshMessage(message);
                    ToastUtils.showShort(TextUtils.isEmpty(desc) ? "发送失败" : "发送失败：" + desc);
                });
            }
        });
    }

    private void addMessage(V2TIMMessage message) {
        mChatAdapter.addData(message);
        scrollToEnd();
    }

    private void refreshMessage(V2TIMMessage message) {
        // A message no longer in the list gives -1 and is skipped.
        int position = mChatAdapter.getData().indexOf(message);
        if (position >= 0) {
            mChatAdapter.notifyItemChanged(position);
        }
    }

    private void scrollToEnd() {
        if (mChatAdapter.getItemCount() > 0) {
            binding.rlChat.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    // ---- Job card and greeting ----

    /**
     * A job seeker who came from a job sends its card, unless the latest card already shows it;
     * the card carries their resume so the company sees who is asking.
     */
    private void startJobCardIfNeeded(List<V2TIMMessage> history) {
        if (TextUtils.isEmpty(mJobId) || !isPersonAccount()) return;
        // An empty or non-numeric job id parses to 0 and sends no card.
        int jobId = parseInt(mJobId);
        if (jobId <= 0) return;
        IMChatConvBean latest = latestJobCard(history);
        // Only the newest JOB card is compared. If another job's card came after this job's card,
        // this job's card is sent again.
        if (latest != null && latest.getJobInfo() != null && latest.getJobInfo().getId() == jobId) return;
        // This is set before the request, so a phrase reply that arrives meanwhile cannot send the
        // greeting ahead of the card.
        mJobCardPending = true;
        mViewModel.getJobDetail(jobId);
    }

    private void sendJobCard(JobDetailBean job, ResumeBean resume) {
        IMChatConvBean card = new IMChatConvBean();
        card.setType("JOB");
        IMChatConvBean.JobInfo info = new IMChatConvBean.JobInfo();
        info.setId(job.getId());
        info.setTitle(job.getTitle());
        info.setSalary_display(job.getSalary_display());
        info.setCompany_id(job.getCompany_id());
        info.setCompany_name(job.getCompany_name());
        info.setRegion(SystemConst.getResumeRegionName(job.getRegion()));
        info.setWork_years(job.getWork_years_value());
        info.setEdu(job.getEdu_value());
        card.setJobInfo(info);
        card.setResume(toCardResume(resume));
        sendCustom(card);
        // The card is sent before jobCardDone, so a pending greeting follows it.
        jobCardDone();
    }

    private void jobCardDone() {
        mJobCardPending = false;
        maybeSendGreeting();
    }

    /**
     * On a first contact, with the account's auto-greeting switch on (a missing settings object
     * counts as on, as on the greeting settings screen), sends the first phrase the user chose,
     * after the job card. Nothing chosen sends nothing.
     */
    private void maybeSendGreeting() {
        // This gate runs the greeting at most once, when the last of four things arrives: the
        // history page, the phrases, the end of any job card, and a greeting that is not yet done.
        // The flag is set before the other checks, so a contact that is not a first contact still
        // counts as done.
        if (mGreetingDone || !mHistoryLoaded || !mPhrasesLoaded || mJobCardPending) return;
        mGreetingDone = true;
        if (!mFirstContact || isKefu() || !isAutoGreetOn()) return;
        for (IMChatPhraseBean.ChatPhraseBean phrase : mPhrases) {
            // Only the first chosen phrase with text is sent. Phrases that are not chosen are
            // never sent on their own.
            if (phrase.isChoose() && !TextUtils.isEmpty(phrase.getContent())) {
                sendText(phrase.getContent());
                return;
            }
        }
    }

    private static boolean isAutoGreetOn() {
        UserInfoBean user = SystemConst.getUserInfoBean();
        // No user info counts as off. User info without a settings object counts as on, and
        // otherwise only a switch value of 1 counts as on.
        return user != null && (user.getSettings() == null || user.getSettings().getAuto_send_im_greet_switch() == 1);
    }

    // ---- Resume ----

    /** Runs action once the own resume has been asked for (it may still be null on failure). */
    private void requireResume(Runnable action) {
        // A null resume after a failed request is not remembered. Each later call queues again and
        // starts a new request.
        if (mMyResume != null) {
            action.run();
            return;
        }
        mAfterResume.add(action);
        if (!mResumeAsked) {
            mResumeAsked = true;
            mViewModel.getResume();
        }
    }

    private void runAfterResume() {
        // The flag is cleared even on failure, so the next requireResume asks again. The list is
        // copied and cleared before the actions run, so an action that calls requireResume queues
        // for a new request rather than the list being changed while it is walked.
        mResumeAsked = false;
        List<Runnable> actions = new ArrayList<>(mAfterResume);
        mAfterResume.clear();
        for (Runnable action : actions) action.run();
    }

    private static IMChatConvBean.Resume toCardResume(ResumeBean resume) {
        if (resume == null) return null;
        IMChatConvBean.Resume card = new IMChatConvBean.Resume();
        card.setId(resume.getId());
        card.setName(resume.getName());
        // An age of 0 or less goes on the card as null.
        card.setAge(resume.getAge() > 0 ? resume.getAge() : null);
        card.setWork_exp_value(resume.getWork_exp_value());
        card.setEdu_value(resume.getEdu_value());
        card.setJob_instant_value(resume.getJob_instant_value());
        card.setCatalog(resume.getInfo_category_show());
        if (resume.getInfoCateforyArrObj() != null) {
            List<String> categories = new ArrayList<>();
            for (ResumeBean.InfoCateforyArrObj category : resume.getInfoCateforyArrObj()) {
                if (category != null && !TextUtils.isEmpty(category.getName())) categories.add(category.getName());
            }
            card.setInfoCateforyArrObj(categories);
        }
        if (resume.getEducations() != null && !resume.getEducations().isEmpty()) {
            // Only the first education entry is put on the card.
            ResumeBean.Educations edu = resume.getEducations().get(0);
            IMChatConvBean.Resume.ResumeEduInfo eduInfo = new IMChatConvBean.Resume.ResumeEduInfo();
            eduInfo.setSchool(edu.getSchool());
            eduInfo.setMajor(edu.getMajor());
            card.setResumeEduInfo(eduInfo);
        }
        return card;
    }

    // ---- Taps inside the messages (ChatItemChildListener) ----

    @Override
    public void onSkipResumeDetailsListener(IMChatConvBean item, int position) {
        if (isPersonAccount()) {
            // The only resume a job seeker sees here is their own.
            MyResumeActivity.skipTo(this, REQUEST_DETAIL);
            return;
        }
        int resumeId = item != null && item.getResume() != null ? item.getResume().getId() : 0;
        // The resume id is looked for first on the tapped card, then in CHARACTER_ID, then on the
        // newest JOB card. An unparseable CHARACTER_ID counts as 0 and falls through.
        if (resumeId <= 0) resumeId = parseInt(mCharacterId);
        if (resumeId <= 0) {
            IMChatConvBean latest = latestJobCard(mChatAdapter.getData());
            if (latest != null && latest.getResume() != null) resumeId = latest.getResume().getId();
        }
        if (resumeId <= 0) {
            ToastUtils.showShort("暂无对方简历");
            return;
        }
        CompanyResumeDetailActivity.skipTo(this, String.valueOf(resumeId), mToImUserId,
                CompanyResumeDetailActivity.TYPE_RESUME_CENTER, REQUEST_DETAIL);
    }

    @Override
    public void onSkipCompanyDetailsListener(IMChatConvBean item, int position) {
        int companyId = item != null && item.getJobInfo() != null ? item.getJobInfo().getCompany_id() : 0;
        // The company id is looked for in the same order: the tapped card, CHARACTER_ID, then the
        // newest JOB card.
        if (companyId <= 0) companyId = parseInt(mCharacterId);
        if (companyId <= 0) {
            IMChatConvBean latest = latestJobCard(mChatAdapter.getData());
            if (latest != null && latest.getJobInfo() != null) companyId = latest.getJobInfo().getCompany_id();
        }
        if (companyId <= 0) {
            ToastUtils.showShort("暂无公司信息");
            return;
        }
        CompanyDetailActivity.Companion.skipTo(this, companyId);
    }

    @Override
    public void onSkipJobDetailsListener(IMChatConvBean item, int position) {
        if (item == null || item.getJobInfo() == null || item.getJobInfo().getId() <= 0) return;
        JobDetailActivity.Companion.skipTo(this, item.getJobInfo().getId());
    }

    /** The job seeker accepts an interview invitation. */
    @Override
    public void onReceiveInvitationListener(IMChatConvBean item, int position) {
        // The row's position is checked against the list. A position outside it gives null and
        // nothing is sent.
        V2TIMMessage message = messageAt(position);
        if (item == null || item.getInterviewLog() == null || message == null) return;
        // Only one invitation answer is tracked, so a second tap replaces the first before its
        // reply.
        mPendingInviteMsg = message;
        mPendingInviteBean = item;
        showLoading();
        mViewModel.confirmInterview(String.valueOf(item.getInterviewLog().getId()));
    }

    /** The job seeker answers an invitation to apply by applying for the job with their resume. */
    @Override
    public void onReceiveResumeSendListener(IMChatConvBean item, int position) {
        V2TIMMessage message = messageAt(position);
        if (item == null || item.getJobInfo() == null || message == null) return;
        mPendingInviteMsg = message;
        mPendingInviteBean = item;
        showLoading();
        mViewModel.applyJob(item.getJobInfo().getId(), false);
    }

    @Override
    public void onSkipLocationDetailListener(IMChatConvBean item, int position) {
        if (item == null) return;
        MapShowActivity.skipTo(this, 0, 0, nonNull(item.getName()), nonNull(item.getAddress()),
                parseDouble(item.getLat()), parseDouble(item.getLng()));
    }

    /** Keeps the answer with this device's copy of the invitation, so its card shows it. */
    private void markInvitationAnswered(V2TIMMessage message, IMChatConvBean bean) {
        bean.setReceiveInvitation(true);
        message.setLocalCustomData(GsonUtils.toJson(bean));
        refreshMessage(message);
    }

    // ---- Helpers ----

    private V2TIMMessage messageAt(int position) {
        List<V2TIMMessage> data = mChatAdapter.getData();
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** The newest JOB card among messages (oldest first), or null. */
    private static IMChatConvBean latestJobCard(List<V2TIMMessage> messages) {
        // The walk starts from the newest message. Non-custom messages and custom messages that
        // are not JOB cards are skipped.
        for (int i = messages.size() - 1; i >= 0; i--) {
            V2TIMMessage message = messages.get(i);
            if (message == null || message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) continue;
            IMChatConvBean bean = IMUtils.formatChatConvBean(message);
            if (bean != null && "JOB".equals(bean.getType())) return bean;
        }
        return null;
    }

    /** History pages come newest first; the list shows oldest first. */
    private static List<V2TIMMessage> oldestFirst(List<V2TIMMessage> messages) {
        // The reverse works on a copy, so the list the IM SDK handed over is left as it was. A
        // null page becomes an empty list.
        List<V2TIMMessage> list = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
        Collections.reverse(list);
        return list;
    }

    private boolean isKefu() {
        return IMUtils.isKefu(mToImUserId);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int parseInt(String s) {
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. An empty or non-numeric string
            // gives 0.
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            // An empty or unparseable coordinate gives 0.
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
