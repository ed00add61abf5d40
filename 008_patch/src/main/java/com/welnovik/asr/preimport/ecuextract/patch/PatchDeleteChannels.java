/*
 * Deletes physical channels chosen by short name or AR path, and with DeleteEmpty on, also any
 * channel without PDU triggerings. Names and paths come from the Channel records of the
 * configuration. apply walks every PhysicalChannel, deletes the selected ones and records what it
 * deleted. It then reports configured names and paths that matched no deleted channel as errors.
 * processLegacyArg turns old name and path arguments into Channel record selectors.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PatchDeleteChannels extends PatchBase
{

	/**
	 * Parsed options; apply reads the Channels list and the DeleteEmpty flag from it.
	 */
	Configuration Configuration = new Configuration();

	private class Configuration extends PatchConfigurationBase
	{
		DeleteEmpty DeleteEmpty;
		Channels    Channels;

		/**
		 * Off by default, so unless it is enabled only channels named by Name or Path are deleted.
		 */
		@ConfigValueBooleanDefault(defaultValue = false)
		private class DeleteEmpty extends ConfigValueBoolean
		{
		}

		private class Channels extends ConfigValueList<Channels.Channel>
		{
			/**
			 * A record may give a Name, a Path or both; either may be left out.
			 */
			private class Channel extends ConfigValueRecord
			{
				Name Name;
				Path Path;

				@ConfigValueOptional
				private class Name extends ConfigValueString
				{
				}

				@ConfigValueOptional
				private class Path extends ConfigValueString
				{
				}
			}

			/**
			 * Gathers the Path of each record, skipping records without one; the LinkedHashSet
			 * drops repeats and keeps configuration order, and apply later shrinks the returned
			 * set with removeAll.
			 */
			Collection<String> getChannelPathes()
			{
				Set<String> list = new LinkedHashSet<>();
				for (Channel channel : getAll())
				{
					String path = channel.Path.getValue();
					if (path != null)
					{
						list.add(path);
					}
				}

				return list;
			}

			/**
			 * Same as getChannelPathes, but for the Name values.
			 */
			Collection<String> getChannelName()
			{
				Set<String> list = new LinkedHashSet<>();

				for (Channel channel : getAll())
				{
					String name = channel.Name.getValue();
					if (name != null)
					{
						list.add(name);
					}
				}
				return list;
			}
		}
	}

	/**
	 * Arguments named name or path, in any case, become a Channel selector, e.g. name=CAN1 gives
	 * /Channels/Channel[name=CAN1]; any other argument is left to the base class.
	 */
	@Override
	public String processLegacyArg(ArgumentParser.Arg arg)
	{
		if (!arg.name.equalsIgnoreCase("name") && !arg.name.equalsIgnoreCase("path"))
		{
			return super.processLegacyArg(arg);
		}
		return String.format("/Channels/Channel[%s=%s]", arg.name, arg.value);
	}

	public void apply(SystemModel systemModel)
	{
		// get parameter values
		Collection<String> channelNames = this.Configuration.Channels.getChannelName();
		Collection<String> channelPaths = this.Configuration.Channels.getChannelPathes();
		boolean            deleteEmpty  = this.Configuration.DeleteEmpty.getValue();
		// This is only a warning: without names or paths, apply still deletes empty channels when
		// DeleteEmpty is on, and otherwise deletes nothing.
		if (channelNames.isEmpty() && channelPaths.isEmpty())
		{
			Log.get().Warning("Missing argument 'Name' or 'Path'");
		}

		// walk physical channels
		List<PhysicalChannel> physicalChannels = systemModel.getElementsByType(PhysicalChannel.class);
		// Names and paths of deleted channels, used afterwards to find configured values that
		// matched nothing.
		Set<String>           entryValueNames  = new HashSet<String>();
		Set<String>           entryValuePaths  = new HashSet<String>();
		for (PhysicalChannel physicalChannel : physicalChannels)
		{
			// get the short name and path of the physical channel
			String physicalChannelName = physicalChannel.getShortName();
			String physicalChannelArPath = EbUtil.getArPath(physicalChannel);

			// A channel is kept unless its short name or AR path was configured, or DeleteEmpty is
			// on and it contains no PduTriggering.
			if (!channelNames.contains(physicalChannelName) && !channelPaths.contains(physicalChannelArPath)
					&& (!deleteEmpty || isPduTriggeringPresent(physicalChannel)))
			{
				continue;
			}

			EbUtil.deleteObject(physicalChannel);
			incPatchCount();
			Log.get().Info("Deleting Physical Channel: " + physicalChannelArPath);
			entryValueNames.add(physicalChannelName);
			entryValuePaths.add(physicalChannelArPath);
		}

		// What remains was configured but never deleted: with names {A, B} and only A deleted, B
		// is logged; each non-empty set adds one error, however many values it holds.
		channelNames.removeAll(entryValueNames);
		channelPaths.removeAll(entryValuePaths);
		if (!channelNames.isEmpty())
		{
			Log.get().Error("Invalid Physical Channel Names : " + channelNames.toString());
			incErrorCount();
		}
		if (!channelPaths.isEmpty())
		{
			Log.get().Error("Invalid Physical Channel Paths : " + channelPaths.toString());
			incErrorCount();
		}
	}

	/**
	 * This method checks if the Physical Channel element contains any PDU Triggering element.
	 * 
	 * @param physicalChannel
	 * @return true if the channel contains at least one PDU Triggering
	 */
	private boolean isPduTriggeringPresent(PhysicalChannel physicalChannel)
	{
		// collect the PDU triggerings contained in this channel
		Collection<PduTriggering> pduTriggring = physicalChannel.getPduTriggerings();
		if (!pduTriggring.isEmpty())
		{
			return true;
		}

		return false;
	}
}
