/*
 * JAXB-bound posting batch that groups GefuBatchItemsData lines with batch-level fields. The line
 * list has no setter: callers fill it through the live list the getter returns, and JAXB fills it
 * directly through the field when unmarshalling.
 */
package com.unionbank.nip.outflow.webservice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A batch of postings: its lines, the currency, the module posting it and the batch id. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "gefuTransactionsRequestData", propOrder = { "gefuBatchItemsDataList", "transactionCurrency", "moduleCredentials", "requestModule", "batchId", "initiatingBranch" })
public class GefuTransactionsRequestData {

    protected List<GefuBatchItemsData> gefuBatchItemsDataList;
    protected String transactionCurrency;
    // Sent as a plain String element alongside the other batch fields.
    protected String moduleCredentials;
    protected String requestModule;
    protected String batchId;
    protected String initiatingBranch;

    // Creates the list on first use, so it never returns null. For a new object,
    // getGefuBatchItemsDataList().add(item) gives a batch of one line, and an empty list marshals
    // no line elements.
    public List<GefuBatchItemsData> getGefuBatchItemsDataList() {
        if (gefuBatchItemsDataList == null) {
            gefuBatchItemsDataList = new ArrayList<GefuBatchItemsData>();
        }
        return this.gefuBatchItemsDataList;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(String value) {
        this.transactionCurrency = value;
    }

    public String getModuleCredentials() {
        return moduleCredentials;
    }

    public void setModuleCredentials(String value) {
        this.moduleCredentials = value;
    }

    public String getRequestModule() {
        return requestModule;
    }

    public void setRequestModule(String value) {
        this.requestModule = value;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String value) {
        this.batchId = value;
    }

    public String getInitiatingBranch() {
        return initiatingBranch;
    }

    public void setInitiatingBranch(String value) {
        this.initiatingBranch = value;
    }

}
