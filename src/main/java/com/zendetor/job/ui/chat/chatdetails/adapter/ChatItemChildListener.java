/*
 * Callback contract through which a chat message list reports taps on a message's child views,
 * each handing back the tapped conversation item and its position.
 */
package com.zendetor.job.ui.chat.chatdetails.adapter;

import com.zendetor.job.bean.IMChatConvBean;

public interface ChatItemChildListener {
        void onSkipResumeDetailsListener(IMChatConvBean item, int position);//点击查看我的简历
        void onSkipCompanyDetailsListener(IMChatConvBean item, int position);//点击查看公司详情
        void onSkipJobDetailsListener(IMChatConvBean item, int position);//点击查看岗位详情
        void onReceiveInvitationListener(IMChatConvBean item, int position);//点击是否接收面试邀请
        void onReceiveResumeSendListener(IMChatConvBean item, int position);//点击是否接收简历
        void onSkipLocationDetailListener(IMChatConvBean item, int position);//点击跳转到具体的地址
    }
