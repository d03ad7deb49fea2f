package io.didomi.sdk.adapters;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A row of a purpose or vendor detail page: a read-more block, a legal description or a divider.
 * Each kind keeps one id by default, which the adapters hash for their stable ids. The
 * constructors taking a mask and a marker are the Java callers' forms, where a set bit gives the
 * matching argument its default.
 */
public abstract sealed class ListItem permits ListItem.ReadMore, ListItem.LegalDescription, ListItem.Divider {
    public static final Companion Companion = new Companion();
    /**
     * One view type per row kind. An adapter picks the row layout by these values.
     */
    public static final int readMoreViewType = 1;
    public static final int legalDescriptionViewType = 2;
    public static final int dividerViewType = 3;

    private final String id;

    private ListItem(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public static final class Companion {
        private Companion() {
        }

        public int getReadMoreType() {
            return readMoreViewType;
        }

        public int getDescriptionType() {
            return legalDescriptionViewType;
        }

        public int getDividerType() {
            return dividerViewType;
        }
    }

    /**
     * A title over a text: getText is the description shown under the title, getLegalDescription.
     */
    public static final class ReadMore extends ListItem {
        private final String description;
        private final String title;

        public ReadMore(String description, String title) {
            // Note the order: this form takes the description first, while the full form takes the
            // title first. Mask 4 gives the default id "read_more".
            this(title, description, null, 4, null);
        }

        /**
         * The mask bit is 1 shifted by the id argument's position: third here, so 4. Divider's id
         * is first, so 1; LegalDescription's is second, so 2. With the bit clear the given id is
         * used as is, null included.
         */
        public ReadMore(String title, String description, String id, int mask, DefaultConstructorMarker marker) {
            super((mask & 4) != 0 ? "read_more" : id);
            this.description = description;
            this.title = title;
        }

        public String getText() {
            return description;
        }

        public String getLegalDescription() {
            return title;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Named Description by the Java callers.
     */
    public static non-sealed class LegalDescription extends ListItem {
        private final String text;

        public LegalDescription(String text) {
            // Mask 2 gives the default id "legal_description".
            this(text, null, 2, null);
        }

        public LegalDescription(String text, String id, int mask, DefaultConstructorMarker marker) {
            super((mask & 2) != 0 ? "legal_description" : id);
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getDescription() {
            return text;
        }
    }

    /**
     * Same behaviour as LegalDescription, under the name the Java callers use.
     */
    public static final class Description extends LegalDescription {
        public Description(String text, String id, int mask, DefaultConstructorMarker marker) {
            super(text, id, mask, marker);
        }
    }

    public static final class Divider extends ListItem {
        public Divider() {
            // Mask 1 gives the default id "divider".
            this(null, 1, null);
        }

        public Divider(String id, int mask, DefaultConstructorMarker marker) {
            super((mask & 1) != 0 ? "divider" : id);
        }
    }
}
