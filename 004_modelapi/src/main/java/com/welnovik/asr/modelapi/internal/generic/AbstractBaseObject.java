/*
 * Base for the public model objects: each instance wraps an internal object and, during
 * construction, asks it for a model handler of the type bound to the generic parameter A; most
 * getters then forward to that handler. Child queries filter the handler's child list by type and
 * short name, and the type search recurses into children. Removal checks permission, object kind
 * and ancestry before calling the removed object's own handler. observe() emits the object itself
 * and then subtree change events until disposed, and IDs are random UUIDs created on first
 * request.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermission;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.internal.ObservableEventUtils;
import com.welnovik.asr.modelapi.generic.internal.SubtreeResourceSetListener;
import com.welnovik.asr.modelapi.generic.utils.GBaseObjectUtils;
import com.welnovik.asr.modelapi.internal.generic.utils.GenericTypeUtils;
import com.welnovik.asr.modelapi.system.autosartoplevelstructure.IAUTOSAR;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.eclipse.core.resources.IProject;

/**
 * Abstract Base class that implements the interfaces {@link com.welnovik.asr.modelapi.generic.IGBaseObject}.
 *
 * @param <A>
 *            Abstracted type that provides most implementation code.
 */
public abstract class AbstractBaseObject<A extends IBaseModelHandler> implements IGBaseObject {
    /**
     * Set in the constructor, which immediately calls getModelHandler on it, so construction
     * requires a non-null internal object.
     */
    protected IInternalObject<?> internalInstance;
    protected A modelHandler;
    /**
     * Created lazily by getID and fixed for this wrapper's lifetime; it is random rather than
     * derived from model content, so two wrapper objects for the same element get different IDs.
     */
    UUID id;

    protected A getModelHandler() {
        return modelHandler;
    }

    private void setModelHandler(A modelHandler) {
        this.modelHandler = modelHandler;
    }

    protected AbstractBaseObject(IInternalObject<?> internalInstance) {
        this.internalInstance = internalInstance;
        // The handler type comes from returnedType(), so each subclass receives the handler kind
        // its own binding of A declares, from the same internal object.
        A handler = internalInstance.getModelHandler(returnedType());
        this.setModelHandler(handler);
    }

    @Override
    public synchronized String getID() {
        if (id == null) {
            id = UUID.randomUUID();
        }
        return id.toString();
    }

    /**
     * Returns the model handler Implementation.
     *
     * @return Class of the ModelHandlerInterface which is returned by the implementation.
     */
    public Class<A> returnedType() {
        // Asks GenericTypeUtils for the type arguments of AbstractBaseObject as bound by the
        // runtime subclass and takes the first, A; it uses getClass(), so it already works inside
        // the constructor.
        return (Class<A>) GenericTypeUtils.getTypeArguments(AbstractBaseObject.class, this.getClass()).get(0);
    }

    @Override
    public IGBaseObject getParent() {
        if (internalInstance != null) {
            return getModelHandler().getParent();
        } else
            return null;
    }

    @Override
    public List<IGBaseObject> getChildren() {
        if (internalInstance == null) {
            return Collections.emptyList();
        } else
            return getModelHandler().getChildren();
    }

    @Override
    public <T extends IReferrable> T getChild(String name, Class<T> requestedType) {
		// When several children share the name and type, only the first in child-list order is
		// returned; null when none matches.
		List<T> children = getChildren(name, requestedType);
        if (!children.isEmpty()) {
            return children.get(0);
        } else {
            return null;
        }
    }

    @Override
    public <T extends IReferrable> List<T> getChildren(String name, Class<T> requestedType) {
        // Null filters yield an immutable empty list instead of throwing, so callers must not add
        // to the result in that case.
        if (name == null || requestedType == null) {
            return Collections.emptyList();
        }

        List<T> result = new ArrayList<T>();
        for (IGBaseObject child : getChildren()) {
            // isInstance runs first, and T extends IReferrable, so the IReferrable cast is only
            // reached for children that implement it.
            if (requestedType.isInstance(child) && name.equals(((IReferrable) child).getShortName())) {
                result.add((T) child);
            }
        }
        return result;
    }

	@Override
    public <T extends IGBaseObject> List<T> getChildren(Class<T> requestedType) {
        if (requestedType == null) {
            return Collections.emptyList();
        } else {
            List<T> result = new ArrayList<>();
            for (IGBaseObject child : getChildren()) {
                if (requestedType.isInstance(child)) {
                    result.add((T) child);
                }
            }
            return result;
        }
    }

    @Override
    public boolean hasChildren() {
        return !getChildren().isEmpty();
    }

    @Override
    public void remove(IGBaseObject obj) throws ReadOnlyException {
        // Permission is checked before anything else, so a read-only object raises
        // ReadOnlyException even when it is a module configuration or lies outside this subtree.
        checkPermission(obj.canRemove());
        if (obj instanceof IGConfModule) {
            throw new IllegalArgumentException(
                    "object to remove can not be a module configuration, instead you can disable the module configuration.");
        }
        // Ancestry admits grandchildren and deeper descendants, not only direct children; the
        // removal itself goes through the target's own base handler, not this object's.
        if (!isAncestor(obj)) {
            throw new IllegalArgumentException("object to remove is not directly or indirectly contained by this parent.");
        }
        obj.getInternalObject().getModelHandler(IBaseModelHandler.class).remove();

    }

    @Override
    public ModificationPermission canRemove() {
        return getModelHandler().canRemove();
    }

    @Override
    public ModificationPermission canSet() {
        return getModelHandler().canSet();
    }

    /**
     * Starts at obj's parent, so obj never counts as its own ancestor and remove(this) is
     * rejected; matching is by reference, not equals.
     */
    private boolean isAncestor(IGBaseObject obj) {
        IGBaseObject parent = obj.getParent();
        while (parent != null) {
            if (this == parent) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public IAUTOSAR getRoot() {
        if (internalInstance != null) {
            return getModelHandler().getRoot();
        } else
            return null;
    }

    @Override
    public IReferrable getObjectByPath(String path) {
        return getModelHandler().getObjectByPath(path);
    }

    @Override
    public Observable<IGBaseObject> observe() {
        // Each subscription emits this object first and then registers its own listener;
        // cancelling that subscription removes exactly that listener and no other.
        return Observable.create(source -> {
            source.onNext(this);
            SubtreeResourceSetListener listener = new SubtreeResourceSetListener(source, this);
            ObservableEventUtils.addListener(this, listener);
            source.setCancellable(() -> ObservableEventUtils.removeListener(this, listener));
        });
    }

    @Override
    public IProject getProject() {
        return getModelHandler().getProject();
    }

    @Override
    public <T extends IGBaseObject> Set<T> getAllEntitiesByType(Class<T> requestedType) {
        // Recursive: a matching child is collected, and any child that GBaseObjectUtils reports
        // can contain the type is searched too, so matches at every reachable depth are gathered
        // while the set drops duplicates.
        if (requestedType == null || internalInstance == null) {
            return Collections.emptySet();
        }
        Set<T> retSet = new HashSet<>();

        for (IGBaseObject child : getChildren()) {
            if (requestedType.isInstance(child)) {
                retSet.add((T) child);
            }
            if (child != null && GBaseObjectUtils.isPossibleChild(child, requestedType)) {
                retSet.addAll(child.getAllEntitiesByType(requestedType));
            }
        }
        return retSet;
    }

    @Override
    public boolean isProxy() {
        return getModelHandler().isProxy();
    }

    @Override
    public IInternalObject<?> getInternalObject() {
        return internalInstance;
    }

    @Override
    public String getOrigin() {
        return getModelHandler().getOrigin();
    }

    @Override
    public String getDescriptionParagraphs() {
        return getModelHandler().getDescriptionParagraphs();
    }

    protected void checkPermission(ModificationPermission permission) throws ReadOnlyException {
        // A failing permission carries its reasons into the exception; a passing one returns
        // silently.
        if (permission.isFail()) {
            throw new ReadOnlyException(permission.getFailReasons());
        }
    }

}
