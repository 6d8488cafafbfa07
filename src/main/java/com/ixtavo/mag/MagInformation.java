/*
 * Returns stored magnetic readings for the recorded point nearest to given x, y coordinates on a
 * floor. readMagFile fills MagMap, from an "x y" key to per-floor four-float readings, and KDMap,
 * from floor to a 2-D KD-tree of those keys; getMagInformation loads lazily, finds the nearest key
 * in the floor's tree, then reads that key's readings for the floor.
 */
package com.ixtavo.mag;

import com.harium.storage.kdtree.KDTree;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

public class MagInformation {
	private HashMap<String, HashMap<Integer, float[]>> MagMap=new HashMap<String, HashMap<Integer, float[]>>();
	private HashMap <Integer, KDTree<String>> KDMap=new HashMap <Integer, KDTree<String>>();
	private String file_path;
	public MagInformation(String file_path)
	{
		this.file_path=file_path;
	}
	public float[] getMagInformation(String x,String y,String floor)
	{
		if (!readMagFile()){
			return null;
		}
		String nearestKey="";
		KDTree<String> k;
		try {
			// An unknown floor or unparsable coordinates throw here. The exception is printed and
			// null is returned.
			k=KDMap.get(Integer.parseInt(floor));
			nearestKey=k.nearest(new double[] {Double.parseDouble(x) , Double.parseDouble(y)});
		} catch (Exception e) {
			System.err.println(e);
			return null;
		}
		
		return MagMap.get(nearestKey).get(Integer.parseInt(floor));
	}
	public boolean readMagFile(){
		// A non-empty map means an earlier load succeeded, so the file is parsed once; a failed
		// load clears both maps and is retried on the next call.
		if(!MagMap.isEmpty())
		{
			return true;
		}
		String x,floor;
		BufferedReader buffer = null;
		try {
			boolean file_correct = true;
			File f = new File(file_path);
			if (!f.exists() || !f.canRead()) {
				return false;
			}
			buffer = new BufferedReader(new FileReader(f));
			String s="";
			while((s=buffer.readLine())!=null)
			{
				if (s.trim().equals("")) {
					continue;
				}
				// "1.5, 2.0, 3, 10, 20, 30, 40" becomes seven tokens: key "1.5 2.0", floor 3,
				// readings {10, 20, 30, 40}.
				String[] parts = s.replace(", ", " ").split(" ");
				// A "#" header line with fewer than seven tokens marks the whole file invalid, and
				// both maps are cleared after the loop.
				if (parts[0].trim().equals("#")) {
					if (parts.length < 7) {
						file_correct =false;
						break;
					}
					continue;
				}
				x = parts[0] + " " + parts[1];
				floor=parts[2];
				float[] magnetic=new float[4];
				magnetic[0]=Float.parseFloat(parts[3]);
				magnetic[1]=Float.parseFloat(parts[4]);
				magnetic[2]=Float.parseFloat(parts[5]);
				magnetic[3]=Float.parseFloat(parts[6]);
				HashMap<Integer, float[]> m=MagMap.get(x);
				KDTree<String> k=KDMap.get(Integer.parseInt(floor));
				
				if(m==null)
				{
					m=new HashMap<Integer,float[]>();
					m.put(Integer.parseInt(floor),magnetic);
					MagMap.put(x, m);
				}
				if(k==null)
				{
					k=new KDTree<String>(2);
					k.insert(new double[] {Double.parseDouble(parts[0]) , Double.parseDouble(parts[1])} , new String(x));
					KDMap.put(Integer.parseInt(floor),k);
					m.put(Integer.parseInt(floor),magnetic);
				}
				else {
					k.insert(new double[] {Double.parseDouble(parts[0]) , Double.parseDouble(parts[1])} , new String(x));
					// A key repeated on the same floor is inserted into the tree again and its
					// readings overwrite the earlier ones.
					m.put(Integer.parseInt(floor),magnetic);
				}
	
			}
			buffer.close();
			if (!file_correct) {
				MagMap.clear();
				KDMap.clear();
			}
			return file_correct;
		} catch (Exception e) {
			System.err.println("Error while constructing RadioMap: "
					+ e.getMessage());
			MagMap.clear();
			KDMap.clear();
			if (buffer != null) {
				try {
					buffer.close();
				} catch (Exception ignored) {
				}
			}
			return false;
		}

	}

}
