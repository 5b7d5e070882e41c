/*
 * Runs one network-state snapshot as a diagnosis step: it gathers the info through
 * ProcedureFactory, adds a readable report to the task log and passes the info object to the
 * callbacks.
 */
package com.tencent.qqlive.networksniff.task;

import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.model.DiagnosisNetworkInfo;
import com.tencent.qqlive.networksniff.util.NetworkReportBuilder;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;

/**
 * Collects the device's network state and reports it as a DiagnosisNetworkInfo.
 */
public class BaseInfoTask extends DiagnoseTask {
    private DiagnosisLogger logger;

    public BaseInfoTask(int taskType) {
        super(taskType);
    }

    public void setLogger(DiagnosisLogger logger) {
        this.logger = logger;
    }

    @Override
    protected void execute() {
        DiagnosisNetworkInfo info = ProcedureFactory.collectNetworkInfo(logger);
        resultBuilder.append(NetworkReportBuilder.buildNetworkInfo(info));
        // A stopped task still builds its log but sends no result.
        if (!stopped) {
            notifyResult(taskType, info);
        }
    }
}
