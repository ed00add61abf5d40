package com.welnovik.asr.modelapi.generic.comment;

/**
 * One comment in one language: its date, user, status, description and label, held as the plain
 * texts the model stores.
 */
public class CommentItem {

  private final String lang;
  private final String date;
  private final String user;
  private final String status;
  private final String desc;
  private final String label;

  /**
   * Values are stored as given, null included; nothing is parsed, so the date, for example, stays
   * text.
   */
  public CommentItem(String lang, String date, String user, String status, String desc, String label) {
    this.lang = lang;
    this.date = date;
    this.user = user;
    this.status = status;
    this.desc = desc;
    this.label = label;
  }

  public String getLang() {
    return lang;
  }

  public String getDate() {
    return date;
  }

  public String getUser() {
    return user;
  }

  public String getStatus() {
    return status;
  }

  public String getDesc() {
    return desc;
  }

  public String getLabel() {
    return label;
  }

}
