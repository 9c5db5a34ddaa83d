/*
 * A stroke record that copies a path, the matrix it was drawn through and its paint, so later
 * edits to the live objects leave the record unchanged.
 */
package com.mirelia.armywarsuit;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class Best_Photo_EraseUtils {
    Path path;
    Paint paint;
    Matrix matrix;

    public Best_Photo_EraseUtils(Path path, Matrix matrix, Paint paint) {
        // The copies matter because callers usually reset or reuse these objects right after
        // recording.
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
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
