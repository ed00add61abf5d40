package com.welnovik.asr.modelapi.generic.comment;

import com.welnovik.asr.modelapi.generic.exceptions.InvalidCommentDataException;

import dreisoft.tresos.lib2.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represent a collection of comments
 *
 */
public class CommentObject {

  /**
   * Keyed by language code, so there is at most one comment per language.
   */
  private final Map<String, CommentItem> comments;

  /**
   * Constructor
   */
  public CommentObject() {
    this.comments = new HashMap<String, CommentItem>();
  }

  /**
   * Get all comments
   *
   * @return comments
   */
  public List<CommentItem> getComments() {
    // A fresh copy in HashMap order, which is unspecified; changing it does not touch this object.
    return new ArrayList<CommentItem>(comments.values());
  }

  /**
   * Get comment of a specified language
   * 
   * @param language
   *          of the comment
   *
   * @return comments
   */
  public CommentItem getComment(final String language) {
    // Returns null when no comment exists for the language.
    return comments.get(language);
  }

  /**
   * Get all languages
   * 
   * @return languages
   */
  public List<String> getLanguages() {
    return new ArrayList<String>(comments.keySet());
  }

  /**
   * Remove comment for the specified language
   * 
   * @param language
   *          for removing comments
   */
  public void removeComment(final String language) {
    comments.remove(language);
  }

  /**
   * Set comment for the language in commentItem. If the dataObject already has comment for this specified language it will
   * be overridden
   * 
   * @param comment.
   *          Cannot be null.
   * @throws InvalidCommentDataException
   *           if the comment is null or if some of the comments attributes are null or empty
   */
  public void setComment(CommentItem comment) throws InvalidCommentDataException {

    // Validation runs first, so a null comment raises InvalidCommentDataException instead of a
    // NullPointerException on getLang().
    validateCommentItem(comment);

    String lang = comment.getLang();
    // An existing comment for the same language is replaced.
    comments.put(lang, comment);
  }

  private void validateCommentItem(CommentItem comment) throws InvalidCommentDataException {
    if (comment == null) {
      throw new InvalidCommentDataException("The comment cannot be null");
    }

    // All missing fields are collected so one exception names every one, e.g. missing status and
    // user gives "Status,User cannot be empty."
    List<String> violations = new ArrayList<String>();

    String lang = comment.getLang();
    if (lang == null || lang.isEmpty()) {
      violations.add("Language code");
    }

    String status = comment.getStatus();
    if (status == null || status.isEmpty()) {
      violations.add("Status");
    }

    String user = comment.getUser();
    if (user == null || user.isEmpty()) {
      violations.add("User");
    }

    String date = comment.getDate();
    if (date == null || date.isEmpty()) {
      violations.add("Date");
    }

    if (!violations.isEmpty()) {
      throw new InvalidCommentDataException(String.format("%s cannot be empty.", StringUtils.join(violations, ",")));
    }
  }

}
