// Stand-in for the Fritz vision SDK's predictor-ready listener (PredictorStatusListener), under
// the only name the code has: a(predictor) = onPredictorReady.
package a.a.b;

public interface i_2<T> {
    void a(T predictor);
}
