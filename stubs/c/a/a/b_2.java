// Stand-in for Compressor 2.x (obfuscated c.a.a.b_2): a(File) = compressToFileAsFlowable(file), handed on to id.zelory.compressor.Compressor and given as an AsyncSource.
package c.a.a;

import android.content.Context;

import java.io.File;

import async.core.AsyncSource;
import id.zelory.compressor.Compressor;

public class b_2 {
    private final Compressor compressor;

    public b_2(Context context) {
        this.compressor = new Compressor(context);
    }

    public AsyncSource<File> a(File imageFile) {
        return new AsyncSource<>(compressor.compressToFileAsFlowable(imageFile).toObservable());
    }
}
