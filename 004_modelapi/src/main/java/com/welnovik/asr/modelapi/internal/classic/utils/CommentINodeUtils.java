package com.welnovik.asr.modelapi.internal.classic.utils;

import com.welnovik.asr.modelapi.generic.comment.CommentItem;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.InvalidCommentDataException;

import dreisoft.tresos.datamodel2.data.attribute.DocAttributeHelper;
import dreisoft.tresos.datamodel2.data.attribute.IAttribute;
import dreisoft.tresos.datamodel2.data.node.IAttributeConstants;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.operations.NodeOperationExecutor;
import dreisoft.tresos.datamodel2.data.operations.SetAttributeOperation;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;

/**
 * Set of utility methods when working with classic internal nodes.
 *
 */
public final class CommentINodeUtils {

	private CommentINodeUtils() {
	}

	/**
	 * Returns the {@link CommentObject} for a node.
	 *
	 * @param node
	 *            node for which the comments are searched for.
	 * @return null if node has no {@link IAttribute} for comments. Otherwise a
	 *         {@link CommentObject} is returned.
	 */
	public static CommentObject getCommentForNode(INode node) {

		/* Retrieve the comment attribute */
		final IAttribute commentAttribute = node.getAttribute(IAttributeConstants.ATTR_COMMENTS);

		/* No comments available */
		if (commentAttribute == null) {
			return null;
		}

		/* Create operation status object */
		OperationStatus status = OperationStatus.getOkStatus();
		// Any InvalidOperationException is logged and turned into a null result, the same as "no
		// comments".
		try {

			/* Create the doc attribute helper */
			DocAttributeHelper docAttributeHelper = new DocAttributeHelper(commentAttribute.getName(),
					commentAttribute.getValueAsStringArray(null), status);

			// A helper that reports a non-OK status is discarded; partial parsing results are
			// never returned.
			if (!status.isOk()) {
				ErrorLog.INSTANCE.log(status);
				return null;
			}

			return prepareCommentObject(docAttributeHelper);

		} catch (InvalidOperationException e) {
			ErrorLog.INSTANCE.log(e);
		}

		return null;

	}

	/**
	 * Removes all comments from a node.
	 *
	 * @param node
	 *            node for which all comments will be deleted.
	 * @return true if the comments were removed, false if an error occurred.
	 */
	public static boolean removeCommentForNode(INode node) {

		final OperationStatus opStatus = OperationStatus.getOkStatus();
		final NodeOperationExecutor noe = NodeOperationExecutor.getExecutor(node.getDataModel());
		// Setting the comment attribute to null removes all comments in one operation through the
		// model's executor.
		final SetAttributeOperation operationEcucAttribute = new SetAttributeOperation(node,
				IAttributeConstants.ATTR_COMMENTS, null, null);

		noe.execute(operationEcucAttribute, opStatus);

		if (!opStatus.isOk()) {

			ErrorLog.INSTANCE.log(opStatus);
			return false;
		}
		return true;

	}

	/**
	 * Sets the comments for a node.
	 *
	 * @param node
	 *            node for which the comments will be set.
	 * @param comment
	 *            {@link CommentObject} which defines the comments
	 */
	public static void setCommentForNode(INode node, CommentObject comment) {

		/* Create operation status object */
		OperationStatus status = OperationStatus.getOkStatus();

		/* Serialize it back to comments */
		String[] empty = new String[0];
		// Starts from an empty value array, so existing comments are replaced, not merged; an
		// empty comment object therefore writes an empty attribute.
		DocAttributeHelper docAttributeHelper = new DocAttributeHelper(IAttributeConstants.ATTR_COMMENTS, empty,
				status);

		// Each comment item becomes its own entry holding all five fields under the item's single
		// language.
		for (CommentItem entry : comment.getComments()) {

			String lang = entry.getLang();

			DocAttributeHelper.Entry docEntry = docAttributeHelper.addEntry();
			docEntry.setFieldValue("label", lang, "text/plain", entry.getLabel());
			docEntry.setFieldValue("desc", lang, "text/plain", entry.getDesc());
			docEntry.setFieldValue("status", lang, "text/plain", entry.getStatus());
			docEntry.setFieldValue("user", lang, "text/plain", entry.getUser());
			docEntry.setFieldValue("date", lang, "text/plain", entry.getDate());

		}

		NodeOperationExecutor noe = NodeOperationExecutor.getExecutor(node.getDataModel());
		SetAttributeOperation operationCommentAttribute = new SetAttributeOperation(node,
				IAttributeConstants.ATTR_COMMENTS, docAttributeHelper.getValues(), null);

		noe.execute(operationCommentAttribute, status);

		// Failure is only logged; callers get no indication that the comments were not written.
		if (!status.isOk()) {
			ErrorLog.INSTANCE.log(status);
		}

	}

	/**
	 * Builds a {@link CommentObject} from the entries of the doc attribute helper.
	 *
	 * @param docAttributeHelper
	 *            helper holding the comment entries
	 * @return the comment object, or null if it contains no comments
	 */
	private static CommentObject prepareCommentObject(DocAttributeHelper docAttributeHelper) {

		/* Create the comment object which will be filled */
		CommentObject commentWrapper = new CommentObject();

		int entryCount = 0;
		// entryCount runs alongside the entry loop because getLanguages is queried by entry index;
		// the two must stay in step.
		for (DocAttributeHelper.Entry entry : docAttributeHelper.getEntries()) {

			// One comment item is built per entry and language, so an entry with two languages
			// yields two items.
			for (String lang : docAttributeHelper.getLanguages(entryCount)) {

				/* Retrieve all fields */
				String date = entry.getFieldValue("date", lang, "text/plain");
				String user = entry.getFieldValue("user", lang, "text/plain");
				String status = entry.getFieldValue("status", lang, "text/plain");
				String desc = entry.getFieldValue("desc", lang, "text/plain");
				String label = entry.getFieldValue("label", lang, "text/plain");

				/* Create comment item */
				CommentItem commentItem = new CommentItem(lang, date, user, status, desc, label);

				/* Delegate it to the comment object */
				try {
					commentWrapper.setComment(commentItem);

				} catch (InvalidCommentDataException e) {
					// An item rejected by setComment is logged and skipped; the rest are still
					// collected.
					ErrorLog.INSTANCE.log(e);
				}
			}

			entryCount++;
		}

		// Null rather than an empty object when nothing valid was read, matching the no-attribute
		// case.
		return commentWrapper.getComments().isEmpty() ? null : commentWrapper;
	}

}
