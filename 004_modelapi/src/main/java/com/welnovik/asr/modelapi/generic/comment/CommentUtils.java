package com.welnovik.asr.modelapi.generic.comment;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class represent a collection of util-method, which relate to comment topic
 * 
 *
 */
public final class CommentUtils {

  /**
   * The same array instance is handed out on every call, so a caller changing an element changes
   * it for all callers.
   */
  private static String[] possibleStatus = new String[] {"proposed", "accepted", "todo"};

  private CommentUtils() {

  }

  /**
   * Get all possible status
   * 
   * @return all possible status
   */
  public static String[] getPossibleStatus() {
    return possibleStatus;
  }

  /**
   * Get all languages
   * 
   * @return map of language codes to their display names.
   */
  public static Map<String, String> getAllLanguages() {
    Map<String, String> languages = new HashMap<String, String>();
    String[] langs = Locale.getISOLanguages();
    for (String lString : langs) {
      Locale lang = new Locale(lString);
      // The key is the ISO language code. The value is its display name in the JVM's default
      // locale.
      languages.put(lang.getLanguage(), lang.getDisplayName());
    }
    return languages;
  }

}
