/*
 * Holds a path, matrix and paint, each copied on construction, so later changes to the caller's
 * objects leave the stored ones untouched.
 */
package com.mirelia.armywarsuit;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Best_Photo_CustomMyBean {
    Path path;
    Matrix matrix;
    Paint paint;

    public Best_Photo_CustomMyBean(Path p, Matrix m, Paint put) {
        path = new Path(p);
        matrix = new Matrix(m);
        paint = new Paint(put);
    }
    public Matrix getMatrix() {
        return matrix;
    }
    public Paint getPaint() {
        return paint;
    }
    public Path getPath() {
        return path;
    }
}
