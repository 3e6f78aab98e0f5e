#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// Vignette: the batch colour fades in towards the edges.
void main() {
	vec4 c = texture2D(u_texture, v_texCoords);
	float d = smoothstep(0.3, 0.75, length(v_texCoords - 0.5));
	gl_FragColor = vec4(mix(c.rgb, v_color.rgb, d * v_color.a), c.a);
}
