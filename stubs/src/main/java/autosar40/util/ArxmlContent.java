// Stand-in for the AUTOSAR metamodel library: what an object's ARXML element held beyond the values of its
// features, kept so that saving writes it back in its place: the order of the children read, the elements,
// text and attributes the stand-in has no member (or no value) for, and the DEST of a reference read.
package autosar40.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.w3c.dom.Node;

final class ArxmlContent extends AdapterImpl {
    /** A node kept as read: a child the stand-in cannot read as a value of its feature (or has no feature for), or an item of a list. */
    static final class Kept {
        final Node node;
        /** The feature it is a value of (written until the program sets the feature), or null. */
        final EStructuralFeature feature;
        /** For an item of a list: the number of items read before it. */
        final int after;

        Kept(Node node, EStructuralFeature feature, int after) {
            this.node = node;
            this.feature = feature;
            this.after = after;
        }
    }

    /** The children in the order read: a feature (one entry per item of a list without wrapper) or a Kept node. */
    final List<Object> children = new ArrayList<>();
    /** Items of lists in a wrapper that the stand-in cannot read. */
    final List<Kept> items = new ArrayList<>();
    /** Attributes the stand-in has no member for: name, value. */
    final List<String[]> attributes = new ArrayList<>();
    /** The nodes of a text with markup, and the text they give. */
    List<Node> mixed;
    String mixedText;
    /** DEST of a reference read, for a target that stays unresolved. */
    String dest;

    /** A single feature set or unset by the program: its value kept as read gives way to the feature's own. */
    @Override
    public void notifyChanged(Notification n) {
        Object f = n.getFeature();
        if (f instanceof EStructuralFeature && !((EStructuralFeature) f).isMany() && !n.isTouch())
            children.replaceAll(x -> x instanceof Kept && ((Kept) x).feature == f ? f : x);
    }

    @Override
    public boolean isAdapterForType(Object type) {
        return type == ArxmlContent.class;
    }

    boolean hasItems(EStructuralFeature f) {
        for (Kept k : items)
            if (k.feature == f)
                return true;
        return false;
    }

    List<Kept> items(EStructuralFeature f) {
        List<Kept> l = new ArrayList<>();
        for (Kept k : items)
            if (k.feature == f)
                l.add(k);
        return l;
    }

    static ArxmlContent of(EObject o) {
        return (ArxmlContent) EcoreUtil.getExistingAdapter(o, ArxmlContent.class);
    }

    static ArxmlContent on(EObject o) {
        ArxmlContent c = of(o);
        if (c == null) {
            c = new ArxmlContent();
            o.eAdapters().add(c);
        }
        return c;
    }
}
