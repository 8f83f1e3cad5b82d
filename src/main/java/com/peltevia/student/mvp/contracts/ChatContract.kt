/*
 * Chat contract for Message items. The model loads a page of messages for a message type and class
 * id, uploads a media message, and submits a message, each answering through OnHttpCallBack. The
 * presenter has separate voice, video and image send methods, each taking the message and a url.
 * The view is told of a loaded list with its count, of a sent message paired with an old message
 * id, or of a failed send.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.Message
import com.peltevia.student.net.OnHttpCallBack

class ChatContract {
    interface IChatModel {
        fun getChatList(msgType: Int, page: Int, classId: String, context: Context, callback: OnHttpCallBack<BaseBean<List<Message>>>)
        fun sendMediaMessage(message: Message, context: Context, callback: OnHttpCallBack<BaseBean<String>>)
        fun submitMessage(message: Message,  context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }

    interface IChatPresent {
        fun getChatList(msgType: Int, page: Int, classId: String)
        fun submitMessage(message: Message)
        fun sendVoiceMessage(message: Message, url:String)
        fun sendVideoMessage(message: Message, url:String)
        fun sendImgMessage(message: Message, url:String)
    }

    interface IChatView {
        fun showError(error: String)
        fun showEmpty()
        fun getChatListResult(messages: List<Message>?, count: Int)
        fun sendMessageResult(message: Message, oldMessageId:String)
        fun sendMessageFailed(message: Message)
    }
}
