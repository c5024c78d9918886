/*
 * Checks an SNMP agent by sending one SNMPv2c GET for a single fixed OID with SNMP4J; any value
 * returned counts as success. getRouterStat opens a listening UDP session, calls snmpGet, closes
 * the session, and records errorcode, result, output and responseTime in a fresh Properties
 * object. test maps true to 0 and false to 1. The properties are null until the first test.
 */
package com.welvebex.common.net;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class Snmptest extends NetTest {
	private Properties properties = null;
	private Logger logger = Logger.getLogger(Snmptest.class);
	
	private String hostIP = null;
	private int port;
	private String community = null;


	public Snmptest(String hostIP, int port, String community){
		this.hostIP = hostIP;
		this.port = port;
		this.community = community;
	}



	public Properties getResult(){
		return properties;
	}

	/**
	 * Listening is needed so that responses to sent requests can be received. It returns null on
	 * an IOException, which getRouterStat treats as failure with responseTime 0.
	 */
	private Snmp snmpInitialize(){
		Snmp snmp = null;
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
			if(snmp != null) snmp.listen();
		}catch(IOException ioe){
			ioe.printStackTrace();
			snmp = null;
		}
		return snmp;
	}
	
	private String snmpGet(Snmp snmp, String hostIP, int port, String community, int version, 
		String oid){
		String value = null;
		
	    try {
	    	// create CommunityTarget
			CommunityTarget target = new CommunityTarget();
			target.setCommunity(new OctetString(community));
			target.setVersion(version);
			target.setAddress(new UdpAddress(InetAddress.getByName(hostIP), port));
			// One retry with a 5000 ms timeout means up to two attempts, so an agent that never
			// answers blocks for about 10 seconds.
			target.setRetries(1);
			target.setTimeout(5000);
			
			// create PDU
			PDU request = new PDU();
		   	request.setType(PDU.GET);

			request.add(new VariableBinding(new OID(oid)));
		
			// sending request
			PDU response = null;
			ResponseEvent responseEvent = snmp.send(request, target); 
			// The response is null on timeout, which leaves value null.
			response = responseEvent.getResponse();
			// getting response
			try
			{
				if(response != null)
				{
					if(response.getErrorIndex()==PDU.noError && 
					   response.getErrorStatus()==PDU.noError)
					{
						// The value is cut from the binding list's text form: everything after the
						// first "= " up to the first ']'. For example, "[1.2.3 = abc]" gives
						// "abc".
						String bindings = response.getVariableBindings().toString();
						value = bindings.substring(bindings.indexOf("= ")+2,bindings.indexOf(']'));
					}
				}
				target = null;
				request = null;
				response = null;
				responseEvent = null;
			} catch(Exception e) {
				logger.info("Exception during SNMP operation: " 
						+ e.getMessage() + "\n");
			}
	    } catch(Exception e){
	    	logger.info("Exception during SNMP operation: "
	    			+ e.getMessage() + "\n");
	    }
	    
	    // An agent that lacks the object answers with the text "noSuchInstance", which is treated
	    // as no value.
	    if(value != null && value.equalsIgnoreCase("noSuchInstance")) value = null;
	    return value;
	}
 	
 	/**
 	 * Uses its parameters, not the fields. The result is true exactly when a value came back. With
 	 * no value, output is the text "null" because String.valueOf receives a null reference.
 	 */
 	private boolean getRouterStat(String hostIP, int port, String community) {
        String runTimeValue = null;
 		
        Snmp snmp = snmpInitialize();
        int snmpversion = SnmpConstants.version2c;
        long time =0;
        if(snmp != null){
        	try{	
	            time = System.currentTimeMillis();
	        	runTimeValue = snmpGet(snmp, hostIP,port, community, snmpversion, ".1.3.6.1.2.1.1.3.0");
	        	time = System.currentTimeMillis()-time;
	        	snmp.close();
        	}catch(Exception e){
        	 	logger.info(e.getMessage());
        	}
        }
        boolean result = false;
        if(runTimeValue == null) result = false;
        else result = true;
        properties = new Properties();
        properties.setProperty("errorcode", String.valueOf(result?0:1));
        properties.setProperty("result", String.valueOf(result));
        properties.setProperty("output",String.valueOf(runTimeValue));
        properties.setProperty("responseTime",String.valueOf(time));
        return result;
 	}

	public static void main(String[] args) throws IOException{
		Snmptest test = new Snmptest("203.0.113.12",161,"public");
		test.test();
		Properties p = test.getResult();
		p.list(System.out);
    }

	public int test() {
		boolean result = getRouterStat(hostIP,port,community);
		return result?0:1;
	}

	/**
	 * These arguments are used for this call only; the fields keep the values given to the
	 * constructor.
	 */
	public int test(String hostIP,int port,String community) {
		boolean result = getRouterStat(hostIP,port,community);
		return result?0:1;
	}
}
