/*
 * Classifier settings. It adds nothing to ModelOptions.
 */
package app.classification;

import app.base.ModelOptions;

public class ClassifierOptions extends ModelOptions {
}
