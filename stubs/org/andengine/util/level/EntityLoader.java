/*
 * Stand-in for the AndEngine level loader (not the real engine): turns the XML elements with the
 * given names into entities.
 */
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

import java.util.List;

public abstract class EntityLoader {
    private final String[] mEntityNames;

    public EntityLoader(final String... pEntityNames) {
        mEntityNames = pEntityNames.clone();
    }

    /** The element names this loader handles. */
    public String[] getEntityNames() {
        return mEntityNames.clone();
    }

    /**
     * Returns the entities made for one element (a raw list of IEntity). pParent is the entity the
     * level loader will attach them to (null for the root element).
     */
    @SuppressWarnings("rawtypes")
    public abstract List onLoadEntity(String pEntityName, IEntity pParent, Attributes pAttributes,
            IEntityLoaderData pEntityLoaderData);
}
