/*
 * Merges a FlexRay ARXML file straight into the system model instead of reading rows. validate()
 * always accepts and process() does nothing, so all the work happens in processSystemModel(). That
 * method passes the file path, the model's ECU mapping, the ReceiveFullPdu setting and this
 * converter to the model's merge.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;

import java.io.IOException;

@Deprecated
@DocIsHidden
public class ConverterFlexrayArxml extends Converter {

	
	/** Whether every PDU is received in its full length. Defaults to the
	 * root configuration's ReceiveFullPdu value. */
	public ReceiveFullPdu ReceiveFullPdu;
	
	public class ReceiveFullPdu extends ConfigValueBoolean {
		@Override
		protected Boolean getDefault() {
  			return getRootConfiguration().ReceiveFullPdu.getValue();
		}
	}

	@Override
	public String getFileArgument() {
		return "FlexrayArxml";
	}

	@Override
	public boolean validate() {
		// No checks are made here; the file is only read later by processSystemModel.
		boolean valid = true;
		return valid;
	}

	@Override
	public void process() throws IOException {
	}

	@Override
	public void processSystemModel() {
		SystemModel().mergeFlexrayArxml(m_Path, SystemModel().getEcuMapping(), ReceiveFullPdu.getValue(), this);
	}

	@Override
	public String getName() {
		return this.getClass().getSimpleName();
	}

	@Override
	public String getVersion() {
		return "0.0.142 B567464";
	}

}
