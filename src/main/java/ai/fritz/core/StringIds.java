package ai.fritz.core;

import com.galririo.saree.photosuit.editor.R;

/**
 * The string resources the SDK reads from the embedding app.
 */
public class StringIds {
    public static final int api_base = R.string.api_base;
}
