package com.norbetor.android.analysis.search;

import com.norbetor.android.data.FMMapHttpDataManager;
import com.norbetor.android.exception.FMObjectException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the keyword search over a map's data file. The data file never downloads here (the licence
 * is refused), and this stand-in reads no map files.
 */
public class FMSearchAnalyser {

    private FMSearchAnalyser() {
    }

    public static FMSearchAnalyser getFMSearchAnalyserById(String mapId) throws FMObjectException, FileNotFoundException {
        String path = FMMapHttpDataManager.getFMMapFilePath(mapId);
        if (!new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        throw new FMObjectException("map data not readable: " + path);
    }
}
