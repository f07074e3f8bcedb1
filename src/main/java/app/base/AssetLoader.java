package app.base;

import ai.fritz.core.FritzApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the app's text assets.
 */
public class AssetLoader {

    /**
     * The lines of a text asset, e.g. a label list with one label per line.
     */
    public static List<String> load(String assetName) {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                FritzApp.getAppContext().getAssets().open(assetName), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read asset " + assetName, e);
        }
        return lines;
    }
}
