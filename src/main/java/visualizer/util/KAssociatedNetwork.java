/*
 * Builds a k-nearest-neighbor graph over the vertices of a Graph, from either their 2D positions
 * or a DistanceMatrix, and keeps only the edges whose two ends share the value of a chosen class
 * scalar. Both execute methods then count each vertex's degree as its kept outgoing edges plus its
 * incoming ones. They store degree divided by 2k as a vertex purity scalar, find groups joined by
 * kept edges, and store each group's mean degree as a component purity scalar. The constructor
 * only records its inputs, and execute does all the work and returns the per-vertex neighbor
 * arrays.
 */
package visualizer.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import visualizer.graph.Graph;
import visualizer.graph.Scalar;
import visualizer.graph.Vertex;
import visualizer.projection.distance.DistanceMatrix;

public class KAssociatedNetwork{
	private Graph graph;
	private Scalar currentScalar;
	/**
	 * k, the longest a neighbor list may grow before the class filter; 2k is also the divisor for
	 * vertex purity and the upper bound set on component purity.
	 */
	private int numberNeighbors;
	/**
	 * Prefix for the names of the two scalars that each execute call adds to the graph.
	 */
	private String name;
	/**
	 * Builds the k-associated network of the graph: for each valid vertex, keeps
	 * its k nearest neighbors that share its class scalar, and stores the vertex
	 * purity and the component purity as new scalars of the graph.
	 * 
	 */

	public KAssociatedNetwork(Graph graph, Scalar currentScalar, 
							  int numberNeighbors, String name) {
		// No computation happens here; nothing is read from the graph until execute runs.
		this.numberNeighbors = numberNeighbors;
		this.graph = graph;
		this.currentScalar = currentScalar;
		this.name = name;
	}

	/**
	 * Row i of the result holds vertex i's same-class neighbors, nearest first, with at most
	 * numberNeighbors entries per row.
	 */
	public Pair[][] execute() throws IOException {
		Pair[][] neighbors = null;

		// The ids of valid vertices index neigh_aux, degree and scalars, so this relies on valid
		// vertices having ids 0 to validVertices-1 in the same order as this list.
		ArrayList<Vertex> vertices = this.graph.getVertex();
		HashMap<Integer,Float> sc = new HashMap<Integer,Float>();

		ArrayList<ArrayList<Pair>> neigh_aux = new ArrayList<ArrayList<Pair>>();

		int validVertices = 0;

		//compute distances
		for(Vertex from: vertices) {
			if(from.isValid()) {
				validVertices++;
				// sc maps vertex id to class value; the class filter below looks up both ends of
				// every edge here.
				sc.put((int)from.getId(), from.getScalar(currentScalar));
				ArrayList<Pair> fromPairs = new ArrayList<Pair>();

				for(Vertex to: vertices) {
					if(to.isValid() && (from != to)){
						//calculates the distance
						float dist =(float) Math.sqrt(
					    		  Math.abs(Math.pow((from.getX() - to.getX()),2)+Math.pow((from.getY() - to.getY()),2)));

						//inserts it in an order k distance structure
						int pos;
						// Walks back from the end while the new distance is smaller, so ties go
						// after existing entries. With k=2, list [1.0, 3.0] and dist 2.0, pos
						// stops at 1, giving [1.0, 2.0, 3.0].
						for(pos = fromPairs.size(); pos > 0; pos--) {
							if(dist < fromPairs.get(pos-1).value) continue;
							else break;
						}
						fromPairs.add(pos, new Pair((int)to.getId(), dist));
						// Dropping the farthest entry keeps the list at k nearest; the example
						// above trims to [1.0, 2.0], and with k=0 every list stays empty.
						if(fromPairs.size() > this.numberNeighbors)
							fromPairs.remove(fromPairs.size()-1);
					}//end if
				}//end for vertice destino
				neigh_aux.add(fromPairs);
			}//end if
		}//end for out

		//removes neighbors of different classes
		for(int from = 0; from < neigh_aux.size(); from++) {
			ArrayList<Pair> fromPairs = neigh_aux.get(from);
			// The position in neigh_aux is used as the vertex id here.
			Float scalar = sc.get(from);
			// Matches are collected first and removed afterwards, so removal does not shift the
			// indices the loop is still reading.
			ArrayList<Pair> toRemove = new ArrayList<Pair>();

			for(int to = 0; to < fromPairs.size(); to++) {
				if(!sc.get(fromPairs.get(to).index).equals(scalar) ){
					toRemove.add(fromPairs.get(to));
				}
			}
			for(Pair to: toRemove)
				fromPairs.remove(to);
		}

		//computes homogeneity
		int[] degree = new int[validVertices];
		for(int i = 0; i < validVertices; i++) {
			degree[i] = 0;
		}

		neighbors = new Pair[validVertices][];

		for(int i = 0; i < neigh_aux.size(); i++) {
			neighbors[i] = new Pair[neigh_aux.get(i).size()];
			// Out-degree is added here and each target's in-degree below. Vertex 0 keeping 2
			// neighbors and being kept by 3 others gets degree 5.
			degree[i] += neigh_aux.get(i).size();
			for(int j = 0; j < neigh_aux.get(i).size(); j++){
				neighbors[i][j] = neigh_aux.get(i).get(j);				
				degree[neigh_aux.get(i).get(j).index]++;
			}			
		}

		Scalar s =this.graph.addScalar(this.name+" vertex purity");
		s.setMin(0);
		for(Vertex v: vertices) {
			if(v.isValid()) {
				// With k=3 and degree 5, the stored vertex purity is 5/6, about 0.83.
				v.setScalar(s, (float)degree[(int)v.getId()]/(2*this.numberNeighbors));
			}
		}

		//graph components
		ArrayList<ArrayList<Integer>> components = new ArrayList<ArrayList<Integer>>();
		Hashtable<Integer,ArrayList<Integer>> comp_ref = new Hashtable<>();
		ArrayList<Integer> verified = new ArrayList<>();

		// Breadth-first search with vertexTmp as the queue, following only each vertex's kept
		// outgoing edges; verified marks vertices already expanded.
		for(int i = 0; i < neigh_aux.size(); i++) {
			ArrayList<Integer> vertexTmp = new ArrayList<Integer>();
			ArrayList<Integer> component = new ArrayList<Integer>();

			if(!verified.contains(i)){
				vertexTmp.add(i);
				while(!vertexTmp.isEmpty()) {
					int k = vertexTmp.get(0);

					component.add(k);					
					for(int j = 0; j < neigh_aux.get(k).size(); j++){

						// An unexpanded neighbor is queued once, and the contains check stops a
						// vertex reached twice from entering the queue twice.
						if(!verified.contains(neigh_aux.get(k).get(j).index) ) {
								if(!vertexTmp.contains(neigh_aux.get(k).get(j).index)) {
									vertexTmp.add(neigh_aux.get(k).get(j).index);
								}
						}
						else if (!component.contains(neigh_aux.get(k).get(j).index) && comp_ref.containsKey(neigh_aux.get(k).get(j).index)) {
							//merges the current component into the already known one
							ArrayList<Integer> tmp = comp_ref.get(neigh_aux.get(k).get(j).index);
							// If an edge reaches a vertex already placed in an earlier group, the
							// current vertices are copied into that group's list. That list then
							// becomes the current one, so both groups end up as one entry in
							// components.
							if(tmp != component) {
								for(Integer l:component) {
									if(!tmp.contains(l)) {
										tmp.add(l);
									}
								}
								if(components.contains(component))
									components.remove(component);
								component = tmp;
							} 
						}						
					}//end for

					// k is marked only after its edges are scanned, so self-checks during the scan
					// see it as unverified.
					verified.add(k);
					vertexTmp.remove(0);
				}//end while

				if(!components.contains(component) && !component.isEmpty()) {
					components.add(component);
				}
					// Every member points to the shared list, so later searches that reach any
					// member merge into this same group.
					for(Integer k: component)
						comp_ref.put(k, component);
			}//end if
		}//end for

		float[] scalars = new float[validVertices];
		for(int i = 0; i<validVertices; i++) {
			scalars[i] = 0;
		}
		
		for(ArrayList<Integer> v_comp: components) {
			float comp_purity = 0;
			for(Integer i:v_comp) {
				comp_purity += degree[i];
			}
			// Every listed group holds at least its start vertex, so the size is never zero.
			// Degrees 4 and 2 give a component purity of 3.
			comp_purity /= v_comp.size();
			
			for(Integer i:v_comp) {
				scalars[i] = comp_purity;
			}
		}
		s =this.graph.addScalar(this.name+" component purity");
		s.setMin(0);
		// This value is a mean raw degree, not divided by 2k, so its bound is 2k rather than 1.
		s.setMax(2*numberNeighbors);
		for(Vertex v: vertices) {
			if(v.isValid()) {
				v.setScalar(s, scalars[(int)v.getId()]);
			}
		}		
		return neighbors;
	}
	
	/**
	 * Takes neighbor distances from the matrix instead of vertex positions; class values still
	 * come from the graph's vertices.
	 */
	public Pair[][] execute(DistanceMatrix dmat) throws IOException {
		Pair[][] neighbors = null;

		ArrayList<Vertex> vertices = this.graph.getVertex();
		HashMap<Integer,Float> sc = new HashMap<Integer,Float>();

		ArrayList<ArrayList<Pair>> neigh_aux = new ArrayList<ArrayList<Pair>>();

		int validVertices = 0;

		//collects the class scalars
		for(Vertex vertex: vertices) {
			if(vertex.isValid()) {
				validVertices++;
				sc.put((int)vertex.getId(), vertex.getScalar(currentScalar));
			}
		}

		//compute distances
		for(int from=0; from < dmat.getElementCount(); from++){
			ArrayList<Pair> fromPairs = new ArrayList<Pair>();
			for(int to=0; to < dmat.getElementCount(); to++){
				if(from != to){
					// Distances are read as stored, and the same tie order and k-trimming as in
					// the coordinate version apply.
					float dist = dmat.getDistance(from, to);
					int pos;

					for(pos = fromPairs.size(); pos > 0; pos--) {
						if(dist < fromPairs.get(pos-1).value) continue;
						else break;
					}
					fromPairs.add(pos, new Pair(to, dist));
					if(fromPairs.size() > this.numberNeighbors)
						fromPairs.remove(fromPairs.size()-1);
				}
			}
			neigh_aux.add(fromPairs);
		}//end for out

		//removes neighbors of different classes
		for(int from = 0; from < dmat.getElementCount(); from++){
			ArrayList<Pair> fromPairs = neigh_aux.get(from);
			Float scalar = sc.get(from);
			ArrayList<Pair> toRemove = new ArrayList<Pair>();

			for(int to = 0; to < fromPairs.size(); to++) {
				if(!sc.get(fromPairs.get(to).index).equals(scalar) ){
					toRemove.add(fromPairs.get(to));
				}
			}
			for(Pair to: toRemove)
				fromPairs.remove(to);
		}

		//computes homogeneity
		int[] degree = new int[validVertices];
		for(int i = 0; i < validVertices; i++) {
			degree[i] = 0;
		}

		// From here on, degree, purity and the group search follow the same steps as execute().
		neighbors = new Pair[validVertices][];

		for(int i = 0; i < neigh_aux.size(); i++) {
			neighbors[i] = new Pair[neigh_aux.get(i).size()];
			degree[i] += neigh_aux.get(i).size();
			for(int j = 0; j < neigh_aux.get(i).size(); j++){
				neighbors[i][j] = neigh_aux.get(i).get(j);				
				degree[neigh_aux.get(i).get(j).index]++;
			}			
		}

		Scalar s =this.graph.addScalar(this.name+" vertex purity");
		s.setMin(0);
		for(Vertex v: vertices) {
			if(v.isValid()) {
				v.setScalar(s, (float)degree[(int)v.getId()]/(2*this.numberNeighbors));
			}
		}

		//graph components
		ArrayList<ArrayList<Integer>> components = new ArrayList<ArrayList<Integer>>();
		Hashtable<Integer,ArrayList<Integer>> comp_ref = new Hashtable<>();
		ArrayList<Integer> verified = new ArrayList<>();

		for(int i = 0; i < neigh_aux.size(); i++) {
			ArrayList<Integer> vertexTmp = new ArrayList<Integer>();
			ArrayList<Integer> component = new ArrayList<Integer>();

			if(!verified.contains(i)){
				vertexTmp.add(i);
				while(!vertexTmp.isEmpty()) {
					int k = vertexTmp.get(0);

					component.add(k);					
					for(int j = 0; j < neigh_aux.get(k).size(); j++){

						if(!verified.contains(neigh_aux.get(k).get(j).index) ) {
								if(!vertexTmp.contains(neigh_aux.get(k).get(j).index)) {
									vertexTmp.add(neigh_aux.get(k).get(j).index);
								}
						}
						else if (!component.contains(neigh_aux.get(k).get(j).index) && comp_ref.containsKey(neigh_aux.get(k).get(j).index)) {
							//merges the current component into the already known one
							ArrayList<Integer> tmp = comp_ref.get(neigh_aux.get(k).get(j).index);
							if(tmp != component) {
								for(Integer l:component) {
									if(!tmp.contains(l)) {
										tmp.add(l);
									}
								}
								if(components.contains(component))
									components.remove(component);
								component = tmp;
							} 
						}						
					}//end for

					verified.add(k);
					vertexTmp.remove(0);
				}//end while

				if(!components.contains(component) && !component.isEmpty()) {
					components.add(component);
				}
					for(Integer k: component)
						comp_ref.put(k, component);
			}//end if
		}//end for

		float[] scalars = new float[validVertices];
		for(int i = 0; i<validVertices; i++) {
			scalars[i] = 0;
		}
		
		for(ArrayList<Integer> v_comp: components) {
			float comp_purity = 0;
			for(Integer i:v_comp) {
				comp_purity += degree[i];
			}
			comp_purity /= v_comp.size();
			
			for(Integer i:v_comp) {
				scalars[i] = comp_purity;
			}
		}
		s =this.graph.addScalar(this.name+" component purity");
		s.setMin(0);
		s.setMax(2*numberNeighbors);
		for(Vertex v: vertices) {
			if(v.isValid()) {
				v.setScalar(s, scalars[(int)v.getId()]);
			}
		}		
		return neighbors;
	}
}
