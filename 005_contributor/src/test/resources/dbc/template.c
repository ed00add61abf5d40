/* E2E callouts of channel <<ChannelName>> */
<<GlobalVariables>>
Std_ReturnType E2E_Init_<<ChannelName>>(void)
{
    Std_ReturnType RetVal = E_OK;
<<InitCalls>>
    return RetVal;
}

<<CallOutFunctions>>
