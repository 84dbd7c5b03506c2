package cn.velravo.webexpo.butler.model;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A scanned QR code kept in the local database while the device scans offline, with its counters.
 * Two rows are the same code when their qrCode agrees.
 */
@Entity
public class QrOffLine {
    @Id(autoincrement = true)
    public Long id;
    @Unique
    public String qrCode;
    /** When the code was first scanned. */
    public String time;
    public int totalScanCount;
    public int offlineScanCount;
    public int failedCount;

    public QrOffLine(Long id, String qrCode, String time, int totalScanCount, int offlineScanCount,
            int failedCount) {
        this.id = id;
        this.qrCode = qrCode;
        this.time = time;
        this.totalScanCount = totalScanCount;
        this.offlineScanCount = offlineScanCount;
        this.failedCount = failedCount;
    }

    public QrOffLine(Long id, String qrCode, String time) {
        this(id, qrCode, time, 0, 0, 0);
    }

    public QrOffLine() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QrOffLine && TextUtils.equals(qrCode, ((QrOffLine) o).qrCode);
    }

    @Override
    public int hashCode() {
        return qrCode == null ? 0 : qrCode.hashCode();
    }
}
