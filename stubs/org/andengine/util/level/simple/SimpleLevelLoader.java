/*
 * Stand-in for the AndEngine level loader (not the real engine): parses a level XML with SAX and
 * calls the EntityLoader registered for each element's name (elements with no loader are skipped,
 * their children still read). The root element's loader gets no parent; the first entity it
 * returns becomes the parent of the elements inside it, and every entity returned for an inner
 * element is attached to its parent (the nearest enclosing element that returned one). A missing
 * file or bad XML throws IllegalStateException; an exception thrown by a loader comes out as is.
 */
package org.andengine.util.level.simple;

import android.content.res.AssetManager;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.level.EntityLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

public class SimpleLevelLoader {
    private final Map<String, EntityLoader> mEntityLoaders = new HashMap<>();

    /**
     * The manager is ignored in this stub; AndEngine's loader hands it to its entity loaders in
     * the loader data.
     */
    public SimpleLevelLoader(final VertexBufferObjectManager pVertexBufferObjectManager) {
    }

    public void registerEntityLoader(final EntityLoader pEntityLoader) {
        for (final String name : pEntityLoader.getEntityNames()) {
            mEntityLoaders.put(name, pEntityLoader);
        }
    }

    /** pAssetPath is relative to the assets root, e.g. "level/1.lvl". */
    public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) {
        final InputStream in;
        try {
            in = pAssetManager.open(pAssetPath);
        } catch (final IOException e) {
            // Wrapped in IllegalStateException here; AndEngine's loader lets the IOException out
            // as is.
            throw new IllegalStateException("Cannot open level asset '" + pAssetPath + "'", e);
        }
        loadLevelFromStream(in);
    }

    /** Reads the whole stream and closes it. */
    public void loadLevelFromStream(final InputStream pInputStream) {
        final LevelHandler handler = new LevelHandler();
        try (InputStream in = pInputStream) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (final SAXException e) {
            if (handler.mLoaderFailure != null) {
                throw handler.mLoaderFailure;
            }
            throw new IllegalStateException("Bad level XML: " + e.getMessage(), e);
        } catch (final IOException | ParserConfigurationException e) {
            throw new IllegalStateException("Cannot read level: " + e.getMessage(), e);
        }
    }

    private final class LevelHandler extends DefaultHandler {
        private final SimpleLevelEntityLoaderData mData = new SimpleLevelEntityLoaderData();
        /** For each open element, the parent its inner elements' entities go to (may be null). */
        private final Deque<IEntity> mParents = new ArrayDeque<>();
        private final Deque<Boolean> mPushed = new ArrayDeque<>();
        private boolean mRootSeen;
        /** A loader's exception, kept so that it (not a SAXException) reaches the caller. */
        private RuntimeException mLoaderFailure;

        @Override
        public void startElement(final String pUri, final String pLocalName, final String pQName,
                final Attributes pAttributes) throws SAXException {
            final boolean isRoot = !mRootSeen;
            mRootSeen = true;
            final IEntity parent = mParents.peek();
            IEntity parentForInner = parent;

            final EntityLoader loader = mEntityLoaders.get(pQName);
            if (loader != null) {
                final List<?> entities;
                try {
                    entities = loader.onLoadEntity(pQName, parent, pAttributes, mData);
                    if (entities != null && !entities.isEmpty()) {
                        if (!isRoot && parent != null) {
                            for (final Object entity : entities) {
                                parent.attachChild((IEntity) entity);
                            }
                        }
                        parentForInner = (IEntity) entities.get(0);
                    }
                } catch (final RuntimeException e) {
                    mLoaderFailure = e;
                    throw new SAXException(e);
                }
            }
            // ArrayDeque cannot hold null, so "no parent" is remembered as not pushed.
            if (parentForInner != null) {
                mParents.push(parentForInner);
            }
            mPushed.push(parentForInner != null);
        }

        @Override
        public void endElement(final String pUri, final String pLocalName, final String pQName) {
            if (mPushed.pop()) {
                mParents.pop();
            }
        }
    }
}
