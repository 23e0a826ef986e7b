/*
 * Forwards the report view's confirm tap to ReportDialog.onReportConfirmed, passing the dialog it
 * was built for.
 */
package cloud.zentetro.compat.vpn.dialog;

public final class ReportListenerAdapter implements ConnectionReportView.ReportListener {
    public final ReportDialog owner;

    public ReportListenerAdapter(ReportDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositive() {
        ReportDialog.onReportConfirmed(this.owner);
    }
}
