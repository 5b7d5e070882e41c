package com.tencent.qqlive.networksniff.task;

import com.tencent.qqlive.networksniff.callback.DiagnosisLogger;
import com.tencent.qqlive.networksniff.model.NetworkInfo2;
import com.tencent.qqlive.networksniff.util.NetworkReportBuilder;
import com.tencent.qqlive.networksniff.util.ProcedureFactory;

/**
 * Collects the device's network state and reports it as a NetworkInfo2.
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
        NetworkInfo2 info = ProcedureFactory.collectNetworkInfo(logger);
        resultBuilder.append(NetworkReportBuilder.buildNetworkInfo(info));
        if (!stopped) {
            notifyResult(taskType, info);
        }
    }
}
