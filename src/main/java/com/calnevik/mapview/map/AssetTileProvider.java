/*
 * Serves 256-pixel map tiles from files on the device, with a fallback image loaded from the app's
 * assets. A subclass supplies getTilePath, which turns tile coordinates and zoom into a filesystem
 * path. getTile checks the range, reads that file through readTileBytes and, when no bytes come
 * back, hands out the fallback bytes held in blankTile. loadFallbackTile should run before tiles
 * are requested, because blankTile stays null until it succeeds.
 */
package com.calnevik.mapview.map;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.calnevik.mapview.maputil.MapHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

abstract class AssetTileProvider implements TileProvider {
    private final AssetManager assets;
    /**
     * Bytes of the fallback tile, set by loadFallbackTile and null if that has not run or has
     * failed.
     */
    private byte[] blankTile;

    public AssetTileProvider(AssetManager assets) {
        this.assets = assets;
    }

    /**
     * Must return a filesystem path, not an asset name, because readTileBytes opens it with File.
     */
    public abstract String getTilePath(int x, int y, int zoom);

    // Load the fallback tile from assets
    public void loadFallbackTile(String path) {
        InputStream stream = null;
        ByteArrayOutputStream outputStream = null;

        try {
            stream = assets.open(path);
            outputStream = new ByteArrayOutputStream();
            int read;
            // Copies the stream in 16 KB chunks until read returns -1, so an image of any size is
            // read in full.
            byte[] buffer = new byte[16 * 1024];
            while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            blankTile = outputStream.toByteArray();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            // On a read failure or out-of-memory the fallback is cleared rather than left
            // half-filled.
            blankTile = null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Nullable
    private byte[] readTileBytes(int x, int y, int zoom) {
        InputStream stream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            final File file = new File(getTilePath(x, y, zoom));
            // A missing file is not an error: null here makes getTile use the fallback tile.
            if (!file.exists()) {
                return null;
            }
            stream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream();
            int read;
            byte[] buffer = new byte[16 * 1024];
            while ((read = stream.read(buffer, 0, buffer.length)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            // Read failures also return null and so also fall back to blankTile.
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    @Nullable
    public Tile getTile(int x, int y, int z) {
        // No tile is produced for negative tile indices, for a zoom below MapHelper.zoomOffset or
        // for a zoom above 16.
        if (x < 0 || y < 0 || z < MapHelper.zoomOffset || z > 16) {
            return null;
        }

        byte[] data = readTileBytes(x, y, z);
        Tile tile;
        // Example: getTile(3, 5, 14) reads getTilePath(3, 5, 14), and if that file is absent the
        // tile carries blankTile instead.
        if (data == null) {
            tile = new Tile(256, 256, blankTile);
        } else {
            tile = new Tile(256, 256, data);
        }
        return tile;
    }
}
