/*
 * Sends chat messages and loads chat history through ChatModel, using UploadFileModel first for
 * media. Image, video and voice sends share one two-stage path: upload the local file, write the
 * returned URL into the message content, then post the message. Text skips the upload and goes
 * straight to submitMessage. When a send gets a reply body, the message id is swapped for the one
 * the server returned and the view gets both ids. A failure at either stage returns the same
 * message object to sendMessageFailed.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.FileBean
import com.peltevia.student.beans.Message
import com.peltevia.student.mvp.contracts.ChatContract
import com.peltevia.student.mvp.model.ChatModel
import com.peltevia.student.mvp.model.UploadFileModel
import com.peltevia.student.net.OnHttpCallBack

class ChatPresent(context: Context, iChatView: ChatContract.IChatView) : ChatContract.IChatPresent {
    val iChatView = iChatView
    val chatModel = ChatModel()
    val uploadModel = UploadFileModel()
    val context = context
    val size = 10

    /**
     * Images go through uploadFile, while video and voice below use uploadMedia. The rest of the
     * flow is the same for all three.
     */
    override fun sendImgMessage(message: Message, url: String) {
        uploadModel.uploadFile(url, context, object : OnHttpCallBack<FileBean> {
            override fun onSuccessful(fileBean: FileBean?) {
                if (fileBean != null) {
                    // The message is changed in place, so its content holds the uploaded URL from
                    // here on, even if the following send fails.
                    message.content = fileBean.url
                    chatModel.sendMediaMessage(message, context, object : OnHttpCallBack<BaseBean<String>> {
                        override fun onSuccessful(baseBean: BaseBean<String>?) {
                            // The id is read before it is reassigned so that both the pre-send id
                            // and the server-assigned id reach the view. For example, a message
                            // sent with id A and answered with data B is reported as (message with
                            // id B, A).
                            val oldMessageId = message.id
                            if (baseBean != null) {
                                message.id = baseBean.data
                                iChatView.sendMessageResult(message, oldMessageId)
                            }
                        }

                        // A failure at the send stage is reported the same way as an upload
                        // failure, with the message object and no error text.
                        override fun onFailed(errorMsg: String?) {
                            iChatView.sendMessageFailed(message)
                        }

                    })
                }
            }

            // An upload failure never reaches chatModel, so no message post is attempted.
            override fun onFailed(errorMsg: String?) {
                iChatView.sendMessageFailed(message)
            }

        })

    }

    override fun sendVideoMessage(message: Message, url: String) {

        uploadModel.uploadMedia(url, context, object : OnHttpCallBack<FileBean> {
            override fun onSuccessful(fileBean: FileBean?) {
                if (fileBean != null) {
                    message.content = fileBean.url
                    chatModel.sendMediaMessage(message, context, object : OnHttpCallBack<BaseBean<String>> {
                        override fun onSuccessful(baseBean: BaseBean<String>?) {
                            val oldMessageId = message.id
                            if (baseBean != null) {
                                message.id = baseBean.data
                                iChatView.sendMessageResult(message, oldMessageId)
                            }
                        }

                        override fun onFailed(errorMsg: String?) {
                            iChatView.sendMessageFailed(message)
                        }

                    })
                }

            }

            override fun onFailed(errorMsg: String?) {
                iChatView.sendMessageFailed(message)
            }

        })

    }

    override fun sendVoiceMessage(message: Message, url: String) {
        uploadModel.uploadMedia(url, context, object : OnHttpCallBack<FileBean> {
            override fun onSuccessful(fileBean: FileBean?) {
                if (fileBean != null) {
                    message.content = fileBean.url
                    chatModel.sendMediaMessage(message, context, object : OnHttpCallBack<BaseBean<String>> {
                        override fun onSuccessful(baseBean: BaseBean<String>?) {
                            val oldMessageId = message.id
                            if (baseBean != null) {
                                message.id = baseBean.data
                                iChatView.sendMessageResult(message, oldMessageId)
                            }
                        }

                        override fun onFailed(errorMsg: String?) {
                            iChatView.sendMessageFailed(message)
                        }

                    })
                }
            }

            override fun onFailed(errorMsg: String?) {
                iChatView.sendMessageFailed(message)
            }

        })

    }


    /**
     * Plain messages skip the upload step and are posted as they are. The id swap matches the
     * media paths.
     */
    override fun submitMessage(message: Message) {
        chatModel.submitMessage(message, context, object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(baseBean: BaseBean<String>?) {
                if (baseBean != null) {
                    val oldMessageId = message.id
                    message.id = baseBean.data
                    iChatView.sendMessageResult(message, oldMessageId)
                }
            }

            override fun onFailed(errorMsg: String) {
                iChatView.sendMessageFailed(message)
            }

        })
    }

    /**
     * Forwards message type, page and class id to ChatModel unchanged and hands the view the
     * returned messages together with the reply's count. Errors go to showError rather than
     * sendMessageFailed.
     */
    override fun getChatList(msgType: Int, page: Int, classId: String) {
        chatModel.getChatList(msgType, page, classId, context, object : OnHttpCallBack<BaseBean<List<Message>>> {
            override fun onSuccessful(baseBean: BaseBean<List<Message>>?) {
                if (baseBean != null) {
                    iChatView.getChatListResult(baseBean.data, baseBean.count)
                }
            }

            override fun onFailed(errorMsg: String) {
                iChatView.showError(errorMsg)
            }

        })
    }
}
