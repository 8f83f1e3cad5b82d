package com.peltevia.student.beans;

import com.google.gson.annotations.Expose;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.Date;
import java.util.UUID;

/**
 * A chat or weekly-content message, as the server and the push send it and as the chat list shows it.
 * type: 1 text, 2 image, 3 voice, 4 video; content is the text, or the file (path or url) of the
 * others. msgType: 1 and 2 chat panels, 3 weekly content. The @Expose fields are what a text message
 * sends.
 */
public class Message implements IMessage {

	/** A local id until the server answers with its own. */
	private String id = UUID.randomUUID().toString();
	@Expose
	private String token;
	@Expose
	private String classId;
	@Expose
	private String content;
	@Expose
	private Integer type;
	@Expose
	private Integer msgType;
	@Expose
	private Integer isTeacher;
	@Expose
	private String sendUserId;
	@Expose
	private String toUserId;
	/** Voice length in whole seconds. */
	@Expose
	private String length;
	private String toUserName;
	private Date createdAt;
	private transient boolean success = true;
	private transient Voice voice;

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public Integer getIsTeacher() {
		return isTeacher;
	}

	public void setIsTeacher(Integer isTeacher) {
		this.isTeacher = isTeacher;
	}

	public String getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getToUserName() {
		return toUserName;
	}

	@Override
	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	@Override
	public String getText() {
		return isType(1) ? content : null;
	}

	@Override
	public String getImageUrl() {
		return isType(2) || isType(4) ? content : null;
	}

	/** The video of a type 4 message: its content. */
	public String getVideoUrl() {
		return content;
	}

	/** The author, known by id only. */
	@Override
	public IUser getUser() {
		final String userId = sendUserId;
		return new IUser() {
			@Override
			public String getId() {
				return userId;
			}

			@Override
			public String getName() {
				return null;
			}

			@Override
			public String getAvatar() {
				return null;
			}
		};
	}

	/** The same holder on every call, so the play state set on one tap is read on the next. */
	public Voice getVoice() {
		if (voice == null) {
			voice = new Voice();
		}
		return voice;
	}

	/** The message the chat list shows. */
	public Message getMessage() {
		return this;
	}

	private boolean isType(int t) {
		return type != null && type == t;
	}

	/**
	 * The voice of a type 3 message: its content, and whether it plays.
	 */
	public class Voice {

		private boolean playing;

		public String getUrl() {
			return content;
		}

		public boolean isPlaying() {
			return playing;
		}

		public void setPlaying(boolean playing) {
			this.playing = playing;
		}
	}

	/**
	 * A video just recorded, passed from the recorder screen through LiveData.
	 */
	public static class Video {
	}
}
