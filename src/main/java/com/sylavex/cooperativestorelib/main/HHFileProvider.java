package com.sylavex.cooperativestorelib.main;

import androidx.core.content.FileProvider;

/**
 * The store's own FileProvider (authority {@code <package>.HHFileProvider}, paths in xml/fls_file_paths):
 * an .apk the store page downloaded to {@code cooperative/} is handed to the installer through it
 * (InstallApkRunnable). A class of its own so that it is a separate component from the app's provider.
 */
public class HHFileProvider extends FileProvider {
}
