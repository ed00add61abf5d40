/*
 * Provides the shared behaviour of configuration containers and modules. Child containers are
 * fetched through the model handler, with SortUtils::sortContainers passed along for ordering. A
 * new child is accepted only when this element's definition lists the child's definition among its
 * children. Comments and sources can be read or written both on the element and on named children.
 * Every write calls checkPermission first, using canAdd() for additions and canSet() for other
 * changes, and source writes on the element or on a child share checkInputSource so both follow
 * the same rules.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainerElement;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefEcucElement;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.comment.CommentObject;
import com.welnovik.asr.modelapi.generic.exceptions.DefinitionException;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.internal.genericstructure.generaltemplateclasses.identifiable.ReferrableImpl;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractConfigurationContainer extends ReferrableImpl<IConfModelHandler>
                implements IGConfContainerElement {

    public AbstractConfigurationContainer(IInternalObject<?> internalInstance) {
        super(internalInstance);
    }

    @Override
    public IGDefEcucElement getDefinition() {
        return getModelHandler().getDefinition();
    }

    @Override
    public List<IGConfContainer> getContainers() {
        // SortUtils::sortContainers is handed to the handler as the ordering for the returned list
        // rather than applied here.
        return getModelHandler().getContainers(SortUtils::sortContainers);
    }

    @Override
    public IGConfContainer getContainer(String name) {
        // The same sort function as in getContainers is passed to the name lookup.
        return getModelHandler().getContainer(name, SortUtils::sortContainers);
    }

    @Override
    public IGConfContainer addContainer(String name, IGDefContainer iGDefcontainer)
                    throws DefinitionException, ReadOnlyException {
        // Additions are gated by the handler's canAdd() rather than canSet(), and this runs before
        // the definition check, so a read-only element throws ReadOnlyException even for a foreign
        // definition.
        checkPermission(getModelHandler().canAdd());
        // The given definition must be among this element's definition children, compared with
        // contains; otherwise DefinitionException is thrown and nothing is added.
        if (getDefinition().getChildren().contains(iGDefcontainer)) {
            return getModelHandler().addContainer(name, iGDefcontainer);
        }

        throw new DefinitionException(
                        String.format("Cannot add parameter %s to %s.", iGDefcontainer.getShortName(), getShortName()));
    }

    @Override
    public CommentObject getComment() {
        return getModelHandler().getComment(null);
    }

    @Override
    public boolean removeComment() {
        try {
            // A read-only element reports false from removeComment rather than throwing, matching
            // the value classes.
            checkPermission(canSet());
        } catch (ReadOnlyException e) {
            return false;
        }
        return getModelHandler().removeComment(null);
    }

    @Override
    public void setComment(CommentObject object) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setComment(object, null);
    }

    @Override
    public CommentObject getCommentOnChild(String defShortName) {
        return getModelHandler().getCommentOnChild(defShortName);
    }

    @Override
    public void setCommentOnChild(CommentObject object, String defShortName) throws ReadOnlyException {
        checkPermission(canSet());
        getModelHandler().setCommentOnChild(object, defShortName);
    }

    @Override
    public boolean removeCommentOnChild(String defShortName) {
        try {
            checkPermission(canSet());
        } catch (ReadOnlyException e) {
            return false;
        }
        return getModelHandler().removeCommentOnChild(defShortName);
    }

    @Override
    public EcucSource getSource() {
        return getModelHandler().getSource();
    }

    @Override
    public String getSourceMessage() {
        return getModelHandler().getSourceMessage();
    }

    @Override
    public EcucSource getSourceOnChild(String def) {
        // Child sources are keyed by the def string, in the same way the comment methods on
        // children are keyed.
        return getModelHandler().getSourceOnChild(def);
    }

    @Override
    public String getSourceOnChildMessage(String def) {
        return getModelHandler().getSourceOnChildMessage(def);
    }

    @Override
    public void setSource(EcucSource source, String... data) throws UnableToSetSourceException, ReadOnlyException {
        checkPermission(canSet());
        // Validation runs after the permission check, so a read-only element throws
        // ReadOnlyException even when the source is invalid.
        checkInputSource(source, data);

        getModelHandler().setSource(source, data);
    }

    @Override
    public void setSourceOnChild(EcucSource source, String def, String... data)
                    throws UnableToSetSourceException, ReadOnlyException {
        checkPermission(canSet());
        // The same source rules apply to a child's source as to the element's own.
        checkInputSource(source, data);

        getModelHandler().setSourceOnChild(source, def, data);
    }

    /**
     * Rejects UNKNOWN, then data on sources other than CALCULATED and IMPORTED, then IMPORTED
     * without exactly one data string. For example, (IMPORTED, "a", "b") passes the first two
     * checks and fails the third, while (CALCULATED) with no data passes all three.
     */
    private void checkInputSource(EcucSource source, String... data) throws UnableToSetSourceException {
        if (source == EcucSource.UNKNOWN) {
            throw new UnableToSetSourceException(String.format("Can not set the source to %s using setSource", source));
        }

        if (source != EcucSource.CALCULATED && source != EcucSource.IMPORTED && data.length > 0) {
            throw new UnableToSetSourceException(
                            "Only the source CALCULATED or IMPORTED may store additional data: " + Arrays.toString(
                                            data));
        }

        if (source == EcucSource.IMPORTED && data.length != 1) {
            throw new UnableToSetSourceException("You must pass a single string value for the importer name");
        }
    }

    @Override
    public ModificationPermission canAdd(IGDefEcucElement element) {
        // This element is passed along with the candidate definition so the handler can judge the
        // addition against this element; the result is a permission value rather than an
        // exception.
        return getModelHandler().canAdd(this, element);
    }
}
